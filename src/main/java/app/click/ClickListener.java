/*
 * Extends View.OnClickListener and redeclares its single onClick method unchanged.
 */
package app.click;

import android.view.View;

public interface ClickListener extends View.OnClickListener {

    @Override
    void onClick(View v);

}
