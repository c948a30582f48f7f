/*
 * RecyclerView adapter that shows the host fragment's placeholders list as KitConfig rows. An id
 * of -1 gives a header row built from the fragment's entries, -2 gives an inert row, and other ids
 * give a kit card with name, image, access badge and count. ToggleListener handles taps on a card.
 * returnKitResult hands a chosen kit id back to the hosting activity and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class KitListAdapter extends RecyclerView.Adapter {
    public final KitListFragment host;

    public KitListAdapter(KitListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final int getItemCount() {
        return host.placeholders.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // View types: -1 maps to 0, -2 to 2 and any other id to 1. onCreateViewHolder uses the
        // same numbers to pick a layout.
        int id = ((KitConfig) host.placeholders.get(i)).id;
        if (id != -2) {
            return id != -1 ? 1 : 0;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        KitViewHolder kitHolder = (KitViewHolder) holder;
        kitHolder.getClass();
        View view = kitHolder.root;
        KitListFragment fragment = host;

        Object obj = fragment.placeholders.get(i);
        KitConfig kitConfig = (KitConfig) obj;
        int id = kitConfig.id;
        int accessType = kitConfig.accessType;
        Drawable drawable = null;
        // Rows with id -2 are made inert at the end. Id -1 and other negative ids return without
        // binding anything.
        if (id != -2) {
            if (id > -1) {
                ((TextView) view.findViewById(2131363049)).setText(kitConfig.name);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(2131362425);
                linearLayout.setVisibility(View.VISIBLE);
                FragmentActivity requireActivity = fragment.requireActivity();
                PreferenceStore prefs = AdsInstance.store;
                requireActivity.getClass();
                prefs.forContext(requireActivity);
                FragmentActivity requireActivity2 = fragment.requireActivity();
                requireActivity2.getClass();
                // The badge background differs between full-access users and others, and stays
                // null when the fragment has no context.
                if (prefs.forContext(requireActivity2).hasFullAccess()) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        drawable = DrawableLoader.load(2131231023, context);
                    }
                } else {
                    Context context = fragment.getContext();
                    if (context != null) {
                        drawable = DrawableLoader.load(2131231055, context);
                    }
                }
                linearLayout.setBackground(drawable);
                // The badge is hidden for access type 0, and for access type 1 once the kit is
                // unlocked; other access types keep it visible.
                if (accessType == 0 || (accessType == 1 && kitConfig.unlocked)) {
                    linearLayout.setVisibility(View.GONE);
                }
                ImageView imageView = (ImageView) view.findViewById(2131362320);
                Context context2 = fragment.getContext();
                // The getClass call throws NullPointerException here if the fragment has no
                // context.
                context2.getClass();
                ImageRequestManager requestManager = Glide.b(context2).c(context2);
                String imageUrl = kitConfig.imageUrl;
                requestManager.getClass();
                ((ImageRequestBuilder) new ImageRequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                        .load(imageUrl).placeholder(2131231279)).into(imageView);
                View view2 = (LinearLayout) view.findViewById(2131362420);
                // The count row is hidden for access type 0 or a zero count; otherwise it shows
                // the count formatted for the default locale.
                if (accessType == 0 || kitConfig.count == 0) {
                    view2.setVisibility(View.GONE);
                } else {
                    view2.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) view.findViewById(2131363042);
                    int number = kitConfig.count;
                    Locale locale = Locale.getDefault();
                    locale.getClass();
                    textView.setText(NumberFormats.formatCount(number, locale));
                }
                view.setOnClickListener(new ToggleListener(3, kitConfig, fragment, this));
                return;
            }
            return;
        }
        // Clearing the listener matters because recycled views may have had a card's click handler
        // set.
        view.setClickable(false);
        view.setOnClickListener(null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        KitListFragment fragment = host;

        // Type 0 rows get an extra layout, built only when both fragment.entries and
        // AdsFilterUtils.filterSet are non-null.
        if (i == 0) {
            Object obj = fragment.getLayoutInflater().inflate(2131558483, viewGroup, false);
            obj.getClass();
            RecyclerView.ViewHolder holder = new KitViewHolder(fragment, (View) obj);
            ArrayList arrayList2 = fragment.entries;
            if (arrayList2 != null) {
                // The builder gets a copy of entries, not the fragment's own list.
                ArrayList arrayList = new ArrayList(arrayList2);
                Context context = holder.itemView.getContext();
                context.getClass();
                DispatchingFunction function1 = new DispatchingFunction(21, holder);
                View view = holder.itemView;
                view.getClass();
                Set filterSet = AdsFilterUtils.filterSet;
                if (filterSet != null) {
                    AdsFilterUtils.createCustomLayout(context, filterSet, function1, view, arrayList, 0);
                }
            }
            return holder;
        } else if (i == 2) {
            Object obj = fragment.getLayoutInflater().inflate(2131558502, viewGroup, false);
            obj.getClass();
            return new KitViewHolder(fragment, (View) obj);
        } else {
            Object obj = fragment.getLayoutInflater().inflate(2131558504, viewGroup, false);
            obj.getClass();
            return new KitViewHolder(fragment, (View) obj);
        }
    }

    /**
     * Result code 1002 carries the kit id under EXTRA_KIT_ID. The activity is fetched again before
     * each call because getActivity can return null, and any exception is caught and dropped,
     * leaving the activity open.
     */
    public final void returnKitResult(int i) {
        Fragment fragment = this.host;
        try {
            if (fragment.getActivity() != null) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.setResult(1002, new Intent().putExtra("EXTRA_KIT_ID", i));
                }
                Activity activity2 = fragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
            }
        } catch (Exception e) {
        }
    }
}
