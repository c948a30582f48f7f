/*
 * One RecyclerView adapter serves four different lists, chosen by the viewType mode that each
 * constructor fixes: asset images (0), sequencer tracks (1), switchable tracks (2) and kits (3).
 * The constructors put mode-specific objects into the untyped items, aux and host fields. Every
 * override switches on the mode and casts them back, so what a field holds depends on the mode.
 * getItemViewType produces the per-row type that onCreateViewHolder uses to pick a layout, and
 * onBindViewHolder then fills the holder. Pro status and favorites are read through
 * AdsInstance.provider.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dalvelio.realpercussion.R;

import com.bumptech.glide.Glide;

import com.ralvaria.kolb_general.custom.KitCustomizerActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TrackFilterAdapter extends RecyclerView.Adapter {
    // Selects which kind of list this adapter instance binds.
    public final int viewType;
    /**
     * Mode 0 keeps the first activity here, modes 1 and 2 keep the SequencerInvoker, and mode 3
     * keeps the KitFragment.
     */
    public final Object items;
    /**
     * Mode 0 holds the list of asset paths, mode 1 the second Callback, mode 2 the SequencerTrack
     * list and mode 3 the Kit list.
     */
    public Object aux;
    /**
     * Mode 0 holds the second activity, mode 1 the first Callback and mode 3 the Context used for
     * resource lookups; mode 2 leaves it null.
     */
    public Object host;

    /**
     * Mode 0 constructor; getClass() rejects a null path list with NullPointerException.
     */
    public TrackFilterAdapter(KitCustomizerActivity host, ArrayList items, KitCustomizerActivity context) {
        super();
        this.viewType = 0;
        items.getClass();
        this.items = host;
        this.aux = items;
        this.host = context;
    }

    /**
     * Mode 2 constructor; the track list goes to aux, and a null list is rejected.
     */
    public TrackFilterAdapter(ArrayList kits, SequencerInvoker sequencerInvoker) {
        super();
        this.viewType = 2;
        kits.getClass();
        this.aux = kits;
        this.items = sequencerInvoker;
    }

    /**
     * Mode 1 constructor; no list is stored, because rows are read from the invoker each time they
     * are needed.
     */
    public TrackFilterAdapter(SequencerInvoker sequencerInvoker, Callback callback, Callback callback2) {
        super();
        this.viewType = 1;
        this.items = sequencerInvoker;
        this.host = callback;
        this.aux = callback2;
    }

    /**
     * Mode 3 constructor; the fragment goes to items for isSelected and the pro check, and the
     * context goes to host.
     */
    public TrackFilterAdapter(ArrayList arrayList, KitFragment kitFragment, Context context) {
        super();
        this.viewType = 3;
        arrayList.getClass();
        this.aux = arrayList;
        this.items = kitFragment;
        this.host = context;
        new LinkedHashMap();
    }

    /**
     * The whole bind sits in a try so that any Throwable, including a checked IOException from
     * opening an asset, is rethrown through rethrow$.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            // Shared store used for the pro check in modes 0 and 3.
            PreferenceStore preferenceStore = AdsInstance.provider;
            switch (this.viewType) {
                case 0: {
                    ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    List collection = (List) this.aux;
                    Context context = (KitCustomizerActivity) this.items;
                    imageViewHolder.getClass();
                    ImageView imageView = imageViewHolder.premiumBadge;
                    ImageView imageView2 = imageViewHolder.imageView;
                    // Positions 0–2 are never badged; from position 3 on, the badge shows unless
                    // the user is pro, so position 5 for a non-pro user shows it.
                    if (i >= 3 && !preferenceStore.get(context).isPro()) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    // The "add_element" entry gets a fixed image and a click listener built with
                    // code 17 instead of an asset.
                    if (KotlinIntrinsics.areEqual(collection.get(i), "add_element")) {
                        imageView2.setImageResource(2131231205);
                        imageView2.setOnClickListener(new ClickListener(17, this));
                    } else {
                        AssetManager assetManager = context.getAssets();
                        String path = (String) collection.get(i);
                        // name is element 1 of the path as split on "/" by StringSplitter, and it
                        // is passed to the click listener together with the path.
                        String name = (String) StringSplitter.split(path, new String[]{"/"}, 0, 6).get(1);
                        // This can throw IOException, which leaves through the outer catch.
                        InputStream inputStream = assetManager.open(path);
                        Drawable drawable;
                        // If decoding throws, the finally closes the stream with that throwable
                        // before it propagates; on success the stream is closed with null below,
                        // so it is closed on both paths.
                        try {
                            drawable = Drawable.createFromStream(inputStream, null);
                        }
                        catch (Throwable throwable) {
                            try {
                                throw throwable;
                            }
                            finally {
                                Closeables.close(inputStream, throwable);
                            }
                        }
                        Closeables.close(inputStream, null);
                        imageView2.setImageDrawable(drawable);
                        // The listener captures the position, the decoded drawable, the name and
                        // the full path.
                        imageView2.setOnClickListener(new ItemClickListener(i, this, drawable, name, path));
                    }
                    break;
                }
                case 1: {
                    holder.getClass();
                    // Holders of any other class are left unbound.
                    if (!(holder instanceof TrackViewHolder)) break;
                    // The track list is fetched from the invoker on every bind, so later changes
                    // to it show up without rebuilding the adapter.
                    SequencerTrack filterItem = (SequencerTrack) ((List) ((SequencerInvoker) this.items).invoke()).get(i);
                    TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
                    trackViewHolder.titleView.setText(filterItem.track.getTitle());
                    ImageView imageView = trackViewHolder.icon;
                    imageView.setBackgroundResource(filterItem.enabled ? R.drawable.sequencer_track_on : R.drawable.sequencer_track_off);
                    trackViewHolder.container.setOnClickListener(new ToggleListener(0, holder, this, filterItem));
                    trackViewHolder.removeButton.setOnClickListener(new ViewClickListener(2, holder, this));
                    break;
                }
                case 2: {
                    SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
                    switchViewHolder.getClass();
                    List collection = (List) this.aux;
                    SequencerTrack filterItem = (SequencerTrack) collection.get(i);
                    switchViewHolder.titleView.setText(filterItem.track.getTitle());
                    Switch switchView = switchViewHolder.toggle;
                    // The old listener is removed before setChecked. Otherwise, restoring the
                    // state on a recycled holder would fire the listener that is still bound to a
                    // previous track.
                    switchView.setOnCheckedChangeListener(null);
                    switchView.setChecked(filterItem.enabled);
                    switchView.setOnCheckedChangeListener(new CheckedListener(0, filterItem, this));
                    switchViewHolder.divider.setOnTouchListener(new TouchListener(0, this, switchViewHolder));
                    switchViewHolder.rootLayout.setOnClickListener(new ViewClickListener(3, filterItem, switchViewHolder));
                    // i is reused as a flag that is 1 when this holder is the last row. With 4
                    // tracks, position 3 gives 1 and hides the container, while positions 0–2 keep
                    // it visible.
                    i = switchViewHolder.getBindingAdapterPosition() == collection.size() - 1 ? 1 : 0;
                    switchViewHolder.container.setVisibility(i != 0 ? View.GONE : View.VISIBLE);
                    break;
                }
                default: {
                    FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
                    filterViewHolder.getClass();
                    Kit kit = (Kit) ((List) this.aux).get(i);
                    TrackFilterAdapter adapter = filterViewHolder.adapter;
                    Context hostContext = (Context) adapter.host;
                    kit.getClass();
                    // Rows with id -1 use the filter layout built in onCreateViewHolder and get no
                    // kit binding here.
                    if (kit.getId() == -1) break;
                    TextView titleView = (TextView) filterViewHolder.itemView.findViewById(2131363049);
                    TextView durationView = (TextView) filterViewHolder.itemView.findViewById(2131363063);
                    LinearLayout layout = (LinearLayout) filterViewHolder.itemView.findViewById(2131362312);
                    LinearLayout layout3 = (LinearLayout) filterViewHolder.itemView.findViewById(2131362416);
                    ImageView icon = (ImageView) filterViewHolder.itemView.findViewById(2131362321);
                    LinearLayout layout2 = (LinearLayout) filterViewHolder.itemView.findViewById(2131362258);
                    TextView downloadsView = (TextView) filterViewHolder.itemView.findViewById(2131363039);
                    ImageView check = (ImageView) filterViewHolder.itemView.findViewById(2131362314);
                    LinearLayout layout4 = (LinearLayout) filterViewHolder.itemView.findViewById(2131362412);
                    ImageView hideIcon = (ImageView) filterViewHolder.itemView.findViewById(2131362311);
                    TextView textView3 = (TextView) filterViewHolder.itemView.findViewById(2131362137);
                    // Alphas are reset to 1 because a recycled holder may still carry the 0 alpha
                    // set on check for a kit without downloads.
                    titleView.setAlpha(1.0f);
                    durationView.setAlpha(1.0f);
                    layout.setAlpha(1.0f);
                    layout3.setAlpha(1.0f);
                    icon.setAlpha(1.0f);
                    layout2.setAlpha(1.0f);
                    downloadsView.setAlpha(1.0f);
                    check.setAlpha(1.0f);
                    // The three listeners share FilterClickListener and differ only by the action
                    // code 0, 1 or 2.
                    layout3.setOnClickListener(new FilterClickListener(filterViewHolder, kit, 0));
                    layout2.setOnClickListener(new FilterClickListener(filterViewHolder, kit, 1));
                    icon.setOnClickListener(new FilterClickListener(filterViewHolder, kit, 2));
                    String iconName = kit.getIconName();
                    // A non-empty icon name is resolved to a drawable id by name, after
                    // ResourceNames.withSuffix adds "_loop". Glide then loads it into icon, with a
                    // placeholder shown until it is ready.
                    if (iconName != null && iconName.length() != 0) {
                        int id = hostContext.getResources().getIdentifier(ResourceNames.withSuffix(kit.getIconName(), "_loop"), "drawable", hostContext.getPackageName());
                        Context itemContext = filterViewHolder.itemView.getContext();
                        Glide.with(itemContext).load(id).placeholder(2131231279).into(icon);
                    } else {
                        // Falls back to a genre icon when the kit has no icon of its own.
                        String genre = kit.getGenre();
                        KeyValue[] genreIcons = new KeyValue[]{
                                new KeyValue("asian", 2131230926),
                                new KeyValue("blues", 2131231007),
                                new KeyValue("brazilian", 2131231012),
                                new KeyValue("brazilian_funk", 2131231014),
                                new KeyValue("cumbia", 2131231154),
                                new KeyValue("country", 2131231151),
                                new KeyValue("classic", 2131231096),
                                new KeyValue("eletronic", 2131231164),
                                new KeyValue("ethnic", 2131231166),
                                new KeyValue("funk", 2131231177),
                                new KeyValue("gospel", 2131231182),
                                new KeyValue("hard_rock", 2131231192),
                                new KeyValue("heavy_metal", 2131231194),
                                new KeyValue("", 2131231199),
                                new KeyValue("", 2131231201),
                                new KeyValue("house", 2131231203),
                                new KeyValue("jazz", 2131231335),
                                new KeyValue("metal", 2131231668),
                                new KeyValue("k_pop", 2131231347),
                                new KeyValue("latin", 2131231350),
                                new KeyValue("lofy", 2131231412),
                                new KeyValue("metal_core", 2131231670),
                                new KeyValue("middle_eastern", 2131231673),
                                new KeyValue("pop", 2131231756),
                                new KeyValue("raggae", 2131231783),
                                new KeyValue("reggae", 2131231783),
                                new KeyValue("reggaeton", 2131231785),
                                new KeyValue("rock", 2131231791),
                                new KeyValue("rock_indie", 2131231793),
                                new KeyValue("soul", 2131231814),
                                new KeyValue("sound_track", 2131231817),
                                new KeyValue("synth", 2131231822),
                                new KeyValue("trap", 2131231832),
                                new KeyValue("tambourine", 2131231824),
                                new KeyValue("shaker", 2131231809),
                                new KeyValue("claves", 2131231099),
                                new KeyValue("percussion", 2131231753)
                        };
                        // A genre missing from the table falls back to a default drawable; on a
                        // hit, map.get is called twice.
                        Map map = MapUtils.mapOf(genreIcons);
                        int intValue;
                        if (map.get(genre) != null) {
                            Object value = map.get(genre);
                            intValue = ((Number) value).intValue();
                        } else {
                            intValue = 2131231295;
                        }
                        icon.setImageResource(intValue);
                    }
                    titleView.setText(kit.getName());
                    // The duration is shown in its plain string form, so 120 becomes "120".
                    durationView.setText(kit.getDuration() + "");
                    String countText;
                    // Positive counts are formatted for the default locale; zero or negative
                    // counts give empty text and hide the check icon below.
                    if (kit.getDownloads() > 0) {
                        countText = NumberFormatter.format(kit.getDownloads(), Locale.getDefault());
                    } else {
                        countText = "";
                    }
                    downloadsView.setText(countText);
                    if (kit.getDownloads() <= 0) {
                        check.setAlpha(0.0f);
                    }
                    // A favorite kit gets its own background whatever the pro status; otherwise
                    // pro and non-pro users get different backgrounds.
                    if (!adapter.isSelected(kit)) {
                        Context context = ((KitFragment) adapter.items).requireContext();
                        if (!preferenceStore.get(context).isPro()) {
                            layout.setBackgroundResource(2131231055);
                        } else {
                            layout.setBackgroundResource(2131231023);
                        }
                    } else {
                        layout.setBackgroundResource(2131231269);
                    }
                    // These views are hidden and the click is cleared on every bind, so recycled
                    // rows start without them.
                    layout4.setVisibility(View.GONE);
                    layout4.setOnClickListener(null);
                    hideIcon.setVisibility(View.GONE);
                    textView3.setVisibility(View.GONE);
                    break;
                }
            }
        }
        catch (Throwable throwable) {
            // The caught throwable is passed on unchanged; rethrow$ lets it leave a method that
            // declares no checked exceptions.
            throw rethrow$(throwable);
        }
    }

    /**
     * type is the per-row value from getItemViewType, not the adapter mode. The mode picks the
     * branch, and only modes 1 and 3 look at type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (this.viewType) {
            case 0: {
                viewGroup.getClass();
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558500, viewGroup, false);
                return new ImageViewHolder(Objects.requireNonNull(view));
            }
            case 1: {
                viewGroup.getClass();
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                TrackViewHolder trackViewHolder;
                // Only type 0 inflates the track row; any other type is logged and null is
                // returned.
                if (type == 0) {
                    trackViewHolder = new TrackViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.sequencer_track_item, viewGroup, false)));
                } else {
                    Logger2.log("Invalid viewType");
                    trackViewHolder = null;
                }
                return trackViewHolder;
            }
            case 2: {
                viewGroup.getClass();
                return new SwitchViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(2131558493, viewGroup, false)));
            }
            default: {
                viewGroup.getClass();
                RecyclerView.ViewHolder filterViewHolder;
                // Type 1 is the id -1 filter row. It inflates its own layout, and when
                // AdsFilterUtils.filterKeys is set, it builds a custom layout from the kit list
                // with a reference to performFilterClick on the holder. Type 0 inflates the normal
                // kit row.
                if (1 == type) {
                    filterViewHolder = new FilterViewHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(2131558483, viewGroup, false)), this);
                    Context context = filterViewHolder.itemView.getContext();
                    context.getClass();
                    ListFilterReference filterReference = new ListFilterReference(1, filterViewHolder, FilterViewHolder.class, "performFilterClick", "performFilterClick(Ljava/util/List;)Z", 0, 3);
                    View itemView = filterViewHolder.itemView;
                    itemView.getClass();
                    List collection = (List) this.aux;
                    collection.getClass();
                    Set filterKeys = AdsFilterUtils.filterKeys;
                    if (filterKeys != null) {
                        AdsFilterUtils.createCustomLayout(context, filterKeys, filterReference, itemView, collection, 2);
                    }
                } else {
                    filterViewHolder = new FilterViewHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(2131558514, viewGroup, false)), this);
                }
                return filterViewHolder;
            }
        }
    }

    /**
     * Mode 1 gives type 1 only to the position equal to the track count. Mode 3 gives type 1 to
     * kits whose id is -1. Modes 0 and 2 keep RecyclerView's default of 0.
     */
    @Override
    public int getItemViewType(int position) {
        int trackCount;
        switch (this.viewType) {
            default: {
                return super.getItemViewType(position);
            }
            case 1: {
                trackCount = ((List) ((SequencerInvoker) this.items).invoke()).size();
                if (position == trackCount) {
                    return 1;
                }
                return 0;
            }
            case 3: {
                boolean isFilterRow = ((Kit) ((List) this.aux).get(position)).getId() == -1;
                if (!isFilterRow) return 0;
                return 1;
            }
        }
    }

    /**
     * Mode 1 counts the invoker's current list; every other mode counts the list held in aux.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            default: {
                return ((List) this.aux).size();
            }
            case 1: {
                return ((List) ((SequencerInvoker) this.items).invoke()).size();
            }
            case 0:
        }
        return ((List) this.aux).size();
    }

    /**
     * Works only in mode 3, where items is the KitFragment; in other modes the cast fails. A kit
     * counts as selected when its id as a string appears in the stored favorites, so id 42 matches
     * "42", and an empty favorites array gives false.
     */
    public boolean isSelected(Kit data) {
        Context context = ((KitFragment) this.items).requireContext();
        context.getClass();
        String[] favorites = AdsInstance.provider.get(context).getFavorites();
        for (String string : favorites) {
            if (KotlinIntrinsics.areEqual(string, String.valueOf(data.getId()))) {
                return true;
            }
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
