#!/bin/sh
# Unpacks each AAR that Maven copied into target/aar: its classes go to target/classes, its res/
# joins the link. Then Debian's aapt links the app's manifest, res and assets with them into
# target/resources.ap_ (which Robolectric loads) and writes R for the app and each AAR package.
set -e
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-unpacked $T/generated-sources/r
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r
RES=""
PKGS=""
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 reads neither <id name="x"/> nor forward "@id/x" references.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/"@id\//"@+id\//g' {} +
        RES="$RES -S $dir/res"
    fi
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        PKGS="$PKGS${PKGS:+:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I "$FRAMEWORK" -A src/main/assets --extra-packages "$PKGS" \
    -F $T/resources.ap_ -J $T/generated-sources/r
