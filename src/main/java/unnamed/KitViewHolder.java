/*
 * Holds the views of one kit list row, found once in the constructor and then read by binding code
 * through final fields, along with the KitAdapter that created it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class KitViewHolder extends RecyclerView.ViewHolder {
    public final KitAdapter adapter;
    public final ConstraintLayout container;
    public final TextView nameText;
    public final ImageView iconView;
    public final ImageView kitImage;

    /**
     * Each child is looked up by id and cast once. A view of another type under an id makes its
     * cast throw, and an absent id leaves that field null.
     */
    public KitViewHolder(KitAdapter kitAdapter, View view) {
        super(view);
        this.adapter = kitAdapter;
        View containerView = view.findViewById(2131362947);
        this.container = (ConstraintLayout) containerView;
        View iconImageView = view.findViewById(2131362297);
        this.iconView = (ImageView) iconImageView;
        View kitImageView = view.findViewById(2131362296);
        this.kitImage = (ImageView) kitImageView;
        View nameView = view.findViewById(2131362155);
        this.nameText = (TextView) nameView;
    }
}
