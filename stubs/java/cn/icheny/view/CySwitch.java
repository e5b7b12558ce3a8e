// Stand-in for the cn.icheny CySwitch view (not served by any registry here): a real switch that a
// tap toggles; it starts on and tells its listener each new state.
package cn.icheny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class CySwitch extends Switch {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CySwitch buttonView, boolean isChecked);
    }

    public CySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(true);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
