/*
 * Shows one warning section as a titled grid of icons with labels. The "title" argument picks the
 * section from four fixed ones, and "gridSize" sets the column count. initViews finds the title
 * view and grid, and initData then calls bindGrid to build the items, choose an item layout and
 * attach a click listener. A click combines the section and grid position to open one anchor of
 * that section's page in H5Activity, adding the securities query and an aimAnchor parameter.
 */
package sellano.goldeye.ui.homepage.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import sellano.goldeye.R;
import sellano.goldeye.ui.base.App;
import sellano.goldeye.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarningSectionFragment extends BaseFragment {

    GridView gridView;
    TextView titleView;

    private SimpleAdapter adapter;
    private List<Map<String, Object>> items;
    private String title;
    private int gridSize;

    /**
     * These three arrays run in parallel: row k of itemTitles and itemIcons belongs to
     * sectionTitles[k] and has the same length in both. Section 2 has six items, and each of the
     * others has two.
     */
    private String[] sectionTitles = {"信披合规预警", "经营绩效预警", "市值风控预警", "舆情预警"};
    private String[][] itemTitles = {{"信披扣分", "监管措施"}, {"奇葩指数", "财务异常"},
            {"3日涨跌幅", "大资金异动", "换手率", "振幅", "举牌风险", "融资融券"}, {"正负面形象", "敏感信息"}};

    private int[][] itemIcons = {{R.drawable.yujing14, R.drawable.yujing2},
            {R.drawable.yujing3, R.drawable.yujing4},
            {R.drawable.yujing7, R.drawable.yujing8, R.drawable.yujing9, R.drawable.yujing10, R.drawable.yujing11, R.drawable.yujing12},
            {R.drawable.yujing5, R.drawable.yujing6}};

    /**
     * Does nothing when there are no arguments. If the title matches no section, the title text
     * and column count are still set but no adapter is attached, so the grid stays empty.
     */
    private void bindGrid() {

        String[] from = {"image", "imageText"};
        int[] to = {R.id.imageView, R.id.imageText};
        if (getArguments() != null) {

            title = getArguments().getString("title");
            // getInt returns 0 when "gridSize" is absent.
            gridSize = getArguments().getInt("gridSize");

            titleView.setText(title);
            gridView.setNumColumns(gridSize);
            // The spacing value is in pixels.
            gridView.setVerticalSpacing(30);

            for (int k = 0; k < sectionTitles.length; k++) {

                if (sectionTitles[k].equals(title)) {
                    // Reassigning title to the array element makes it the same String object,
                    // which the listener's == checks depend on. Without this, an equal string read
                    // from the Bundle would fail those checks.
                    title = sectionTitles[k];
                    // items and adapter are rebuilt from scratch on each call, so a second call
                    // replaces the grid's content.
                    items = new ArrayList<Map<String, Object>>();
                    // The loop runs over the icon row's length, so itemTitles[k] needs at least
                    // that many entries.
                    for (int i = 0; i < itemIcons[k].length; i++) {
                        Map<String, Object> item = new HashMap<String, Object>();
                        // The keys match the from array, so SimpleAdapter places the drawable id
                        // in R.id.imageView and the label in R.id.imageText.
                        item.put("image", itemIcons[k][i]);
                        item.put("imageText", itemTitles[k][i]);
                        items.add(item);
                    }
                    // Only the six-item section at index 2 uses the alternate item layout.
                    if (k == 2) {
                        adapter = new SimpleAdapter(getContext(), items,
                                R.layout.gridview_item_3, from, to);
                    } else {
                        adapter = new SimpleAdapter(getContext(), items,
                                R.layout.gridview_item, from, to);
                    }

                    gridView.setAdapter(adapter);

                    // The listener reads the title field when an item is clicked, not when the
                    // listener is attached.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Positions 0 and 1 exist in every section, and each section maps them
                            // to its own anchor. Positions 2 to 5 exist only in section 2. For
                            // example, position 3 in section 2 opens that section's page with the
                            // anchor for its fourth item.
                            switch (position) {
                                case 0:
                                    if (title == sectionTitles[0]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/locw" + App.getSecuQuery() + "&aimAnchor=xpkf", title);
                                    } else if (title == sectionTitles[1]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/bpwarning" + App.getSecuQuery() + "&aimAnchor=qpzs", title);
                                    } else if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=srzdf", title);
                                    } else if (title == sectionTitles[3]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/earlyWarning" + App.getSecuQuery() + "&aimAnchor=zfmxx", title);
                                    }
                                    break;
                                case 1:
                                    if (title == sectionTitles[0]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/locw" + App.getSecuQuery() + "&aimAnchor=jgcs", title);
                                    } else if (title == sectionTitles[1]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/bpwarning" + App.getSecuQuery() + "&aimAnchor=cwyc", title);
                                    } else if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=dzjyd", title);
                                    } else if (title == sectionTitles[3]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/earlyWarning" + App.getSecuQuery() + "&aimAnchor=mgxx", title);
                                    }
                                    break;
                                case 2:
                                    if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=hsl", title);
                                    }
                                    break;
                                case 3:
                                    if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=zf", title);
                                    }
                                    break;
                                case 4:
                                    if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=zpfx", title);
                                    }
                                    break;
                                case 5:
                                    if (title == sectionTitles[2]) {
                                        H5Activity.start(getContext(), "https://h5.example/gdH5/#/warning/marketValueControl" + App.getSecuQuery() + "&aimAnchor=rzrq", title);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prediction_section;
    }

    @Override
    protected void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.text1);
        gridView = (GridView) rootView.findViewById(R.id.grid);
    }

    /**
     * Depends on initViews having already set titleView and gridView.
     */
    @Override
    protected void initData() {
        bindGrid();
    }
}
