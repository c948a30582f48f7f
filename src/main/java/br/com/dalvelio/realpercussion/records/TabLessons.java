/*
 * Lists lessons as rows, each with a thumbnail, name, difficulty stars, the saved score and stars,
 * and a play or lock button, and starts a lesson when a row is tapped. Each lesson is one string
 * of ';'-separated fields: field 0 is the name, field 1 a star count from 1 to 5, and field 3 a
 * drawable name. onCreateView loads the list from MainActivity's record manager, sorts it in place
 * by name or difficulty according to Preferences, and wraps it in XLessonsAdapter, which reads
 * each row's results through DatabaseHelper. Names containing "Play" open an unlock dialog until
 * unlocked unless isRkadl is true, and the options menu changes the sort.
 */
package br.com.dalvelio.realpercussion.records;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.dalvelio.realpercussion.MainActivity;
import br.com.dalvelio.realpercussion.MenuActivity;
import br.com.dalvelio.realpercussion.Preferences;
import br.com.dalvelio.realpercussion.R;
import br.com.dalvelio.realpercussion.database.DatabaseHelper;

import com.ralvaria.kolb_general.DialogHelper;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class TabLessons extends Fragment {

    /**
     * Marker looked for in a lesson's name. Names containing it need the unlock dialog before they
     * can play.
     */
    private final String LESSON_UNLOCKED_YOUTUBE = "Play";
    private ListView listLessons;
    /**
     * Starts empty so a failed load still leaves a usable array rather than null.
     */
    private String[] lessons = new String[0];
    private String[] sortLessons = new String[0];
    private DatabaseHelper database;

    public View onCreateView(
            final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.records_tab_lessons, container, false);

        listLessons = view.findViewById(R.id.listLessons);

        // If any call here throws, the fields keep their empty defaults and the list shows no
        // rows.
        try {
            lessons = MainActivity.getInstance().getRecordManager().getLessonsList();
            sortLessons = getResources().getStringArray(R.array.sortLessons);
            database = DatabaseHelper.getInstance(getContext());
        } catch (Exception e) {
        }

        try {
            if (getContext() != null) {
                setHasOptionsMenu(true);
                // Sorting comes before the adapter is built, so list positions index the sorted
                // array that the click handlers read.
                sortLessons();

                listLessons.setAdapter(new XLessonsAdapter(getContext(), R.layout.lesson_row, lessons));

                listLessons.setOnItemClickListener((parent, v, position, id) -> {
                    // The whole sorted list goes to MainActivity, together with the marker, before
                    // the tapped lesson plays.
                    setNextLesson(lessons);
                    playLesson(lessons[position]);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    private void setNextLesson(String[] lessons) {
        MainActivity.getInstance().setNextLesson(lessons, LESSON_UNLOCKED_YOUTUBE);
    }

    private void playLesson(String lesson) {
        try {
            // The dialog shows only when all three hold: the name is not among the unlocked
            // lessons, isRkadl is false, and the name contains the marker. Otherwise this screen
            // closes and MainActivity plays the full lesson string.
            if (!Preferences.getInstance(getContext()).getLessonsUnlocked().contains(capturaNome(lesson)) &&
                    !Preferences.getInstance(getContext()).isRkadl()
                    && capturaNome(lesson).contains(LESSON_UNLOCKED_YOUTUBE)) {
                showRewardYoutubeMessage(capturaNome(lesson));
            } else {
                getActivity().finish();
                MainActivity.getInstance().playLesson(lesson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns field 0, the name; a string with no ';' comes back whole.
     */
    private String capturaNome(String fullName) {
        String[] stringSplit = fullName.split(";");
        return stringSplit[0];
    }

    private void showRewardYoutubeMessage(final String lesson) {

        try {
            if (getContext() != null) {
                AlertDialog alert = new AlertDialog.Builder(getContext(), R.style.CustomDialog).create();
                alert.setTitle(R.string.app_name);
                alert.setMessage(getContext().getString(R.string.unlock_youtube));
                alert.setIcon(R.drawable.reward_youtube);
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.dialog_yes), (dialog, which) -> {
                    try {
                        // Records the unlock before showYoutube is called. The adapter is then
                        // rebuilt so the rows redraw with the new button state.
                        Preferences.getInstance(getContext()).addLessonUnlocked(lesson + ";1;CkWIendqXpo;lesson_play");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MenuActivity.showYoutube(getContext());
                    dialog.dismiss();
                    listLessons.setAdapter(new XLessonsAdapter(getActivity(), R.layout.lesson_row, lessons));
                });
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.dialog_cancel), (dialog, which) -> dialog.dismiss());
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortLessons() {
        // Compares field 1 when sorting by difficulty and field 0 otherwise, as strings, so "2"
        // sorts before "3" and "Lesson A" before "Lesson B". The preference is read again on every
        // comparison, and a failure falls back to field 0.
        Arrays.sort(lessons, (o1, o2) -> {
            String[] data1 = o1.split(";");
            String[] data2 = o2.split(";");

            int fieldIndex = 0;

            try {
                fieldIndex = Preferences.getInstance(getContext()).isLessonsSotedByDificult() ? 1 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data1[fieldIndex].compareTo( data2[fieldIndex]);


        });
    }

    /**
     * Rows are built from the fragment's lessons field, the same array this adapter is always
     * given.
     */
    public class XLessonsAdapter extends ArrayAdapter<String> {

        public XLessonsAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, parent);
        }

        public View getCustomView(int position, ViewGroup parent) {
            // A fresh row is inflated on every call because views are added to it below. A reused
            // row would still hold the views added by earlier calls.
            View v = getLayoutInflater().inflate(R.layout.lesson_row, parent, false);

            ImageView icon = v.findViewById(R.id.imageThumbnail);
            final TextView label = v.findViewById(R.id.textName);
            LinearLayout holder = v.findViewById(R.id.layoutStars);

            icon.setImageResource(capturaThumb(lessons[position]));
            label.setText(capturaNome(lessons[position]));
            holder.setBackgroundResource(capturaEstrela(lessons[position]));

            final LinearLayout holderButton = v.findViewById(R.id.layoutButtonLesson);
            LinearLayout imageButton = v.findViewById(R.id.imageButtonLesson);

            try {
                // The catch covers the lookup, the score views and the button background. A
                // failure in any of them is only logged, and the row keeps its name, thumbnail and
                // stars.
                Float[] getScoreLesson = database.getStarAndScoreByLessonName(capturaNome(lessons[position]));

                int[] stars = new int[]{
                        R.drawable.star_score_1_tab,
                        R.drawable.star_score_2_tab,
                        R.drawable.star_score_3_tab,
                        R.drawable.star_score_4_tab,
                        R.drawable.star_score_5_tab
                };

                LinearLayout layout = v.findViewById(R.id.layout_name_dificult);

                // Saved stars are rounded to pick an image, so 3.4 gives 3 and star_score_3_tab.
                // Only values that round to 1 through 5 have an image; any other value throws into
                // the catch.
                if (getScoreLesson[1] != null && getScoreLesson[1] > 0) {
                    LinearLayout.LayoutParams Parameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Parameter.setMargins(20, 3, 0, 0); // left, top, right, bottom

                    ImageView img = new ImageView(getContext());
                    img.setImageResource(stars[(Math.round(getScoreLesson[1])) - 1]);

                    layout.addView(img);
                    img.setLayoutParams(Parameter);
                    img.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_score_height);
                    img.getLayoutParams().width = (int) getResources().getDimension(R.dimen.imageview_score_width);
                }

                // A saved score prints with exactly two decimals in the device locale: 87.5 shows
                // as "87.50", or as "87,50" where a comma marks decimals.
                if (getScoreLesson[0] != null) {
                    LinearLayout.LayoutParams Parameter = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Parameter.setMargins(10, 6, 0, 0); // left, top, right, bottom

                    TextView textView = new TextView(getContext());

                    NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

                    format.setMaximumFractionDigits(2);
                    format.setMinimumFractionDigits(2);

                    textView.setText(format.format(getScoreLesson[0]));
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setLayoutParams(Parameter);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_text));
                    layout.addView(textView);
                }

                // Chooses the button background. Locked lessons with the marker get the
                // reward_youtube icon, other locked ones get bt_reward, and unlocked ones get the
                // plain cell; when isRkadl is true every lesson counts as unlocked.
                if (!Preferences.getInstance(getContext()).getLessonsUnlocked().contains(capturaNome(lessons[position])) &&
                        !Preferences.getInstance(getContext()).isRkadl()) {
                    if (capturaNome(lessons[position]).contains(LESSON_UNLOCKED_YOUTUBE))
                        imageButton.setBackgroundResource(R.drawable.reward_youtube);
                    else
                        imageButton.setBackgroundResource(R.drawable.bt_reward);
                } else {
                    imageButton.setBackgroundResource(R.drawable.lesson_cell);
                }
            } catch (Exception e) {
                Log.e("tablesson", "getCustomView: " + e.getMessage());
            }

            // Set outside the try, so the button still plays or prompts even when the lookup above
            // failed.
            holderButton.setOnClickListener(v1 -> playLesson(lessons[position]));

            return v;
        }

        private String capturaNome(String fullName) {

            String[] stringSplit = fullName.split(";");
            return stringSplit[0];
        }

        /**
         * Field 1 must parse as an integer. Values 1 to 5 map to a star drawable, and any other
         * number returns 0, which clears the background.
         */
        private int capturaEstrela(String fullName) {

            String[] stringSplit = fullName.split(";");
            int star = Integer.parseInt(stringSplit[1]);
            switch (star) {

                case 1:
                    return R.drawable.star1;
                case 2:
                    return R.drawable.star2;
                case 3:
                    return R.drawable.star3;

                case 4:
                    return R.drawable.star4;
                case 5:
                    return R.drawable.star5;

                default:
                    return 0;
            }
        }

        /**
         * getIdentifier returns 0 when field 3 names no drawable. A missing field or an absent
         * context also leaves 0.
         */
        private int capturaThumb(String fullName) {

            String[] stringSplit = fullName.split(";");

            int imageResource = 0;

            try {
                if (getContext() != null) {
                    imageResource = getResources().getIdentifier(stringSplit[3], "drawable", getContext().getPackageName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return imageResource;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Inflates the shared menu and renames its item as the sort action with a sort icon.
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem submenuItem = menu.findItem(R.id.menuitem);

        submenuItem.setTitle(R.string.record_sort);
        submenuItem.setIcon(R.drawable.ic_sort);
    }

    /**
     * Any menu item opens the sort dialog, and the event is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try{
            if (getContext() != null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialog);
                alertDialog.setTitle(R.string.record_sort_by);
                // Entry 0 of sortLessons must be the difficulty option, since choice 0 turns on
                // difficulty sorting and any other choice sorts by name.
                alertDialog.setItems(sortLessons,
                        (dialog, which) -> {

                            dialog.dismiss();

                            try {
                                if (which == 0) {
                                    Preferences.getInstance(getContext()).setLessonsSotedByDificult(true);
                                } else {
                                    Preferences.getInstance(getContext()).setLessonsSotedByDificult(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The sort reorders the array in place, so a new adapter is set and
                            // the rows follow the new order.
                            sortLessons();
                            listLessons.setAdapter(new XLessonsAdapter(getActivity(), R.layout.lesson_row, lessons));
                        }
                );

                Dialog dialog = alertDialog.create();

                DialogHelper.showDialogImmersive(dialog, getActivity());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}
