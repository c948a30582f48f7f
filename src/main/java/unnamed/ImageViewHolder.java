package unnamed;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

/** Library residue (the kit customizer's image list): not rebuilt. */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView premiumBadge;
    public ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
    }
}
