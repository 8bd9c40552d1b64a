package com.alrero.hangman.presentation.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alrero.hangman.manager.AppPreferences;

/**
 * store is package-private so BaseActivity_MembersInjector can fill it.
 */
public class BaseActivity extends AppCompatActivity {

    AppPreferences store;
}
