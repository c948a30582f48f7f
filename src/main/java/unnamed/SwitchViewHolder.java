/*
 * RecyclerView view holder that looks up a title TextView, a Switch, a ConstraintLayout, a
 * LinearLayout and a plain View in the item view once, at construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final Switch toggle;
    public final ConstraintLayout rootLayout;
    public final LinearLayout container;
    public final View divider;

    public SwitchViewHolder(View view) {
        super(view);

        View view2 = view.findViewById(2131363161);
        // Each getClass call makes a missing view fail here with NullPointerException rather than
        // at bind time, and each cast fails here if a view has another type.
        view2.getClass();
        this.titleView = (TextView) view2;

        View view3 = view.findViewById(2131362055);
        view3.getClass();
        this.toggle = (Switch) view3;

        View view4 = view.findViewById(2131362002);
        view4.getClass();
        this.rootLayout = (ConstraintLayout) view4;

        View view5 = view.findViewById(2131362237);
        view5.getClass();
        this.container = (LinearLayout) view5;

        View view6 = view.findViewById(2131362194);
        view6.getClass();
        this.divider = view6;
    }
}
