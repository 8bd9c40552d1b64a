// Stand-in for the FancyButton widget (mehdi.sakout.fancybuttons): a plain Button that shows the
// text its layout gives it.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
