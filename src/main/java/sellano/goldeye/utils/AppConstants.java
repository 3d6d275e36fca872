/*
 * Holds the fixed titles, icons, category ids and service type ids that pages read by index.
 * Arrays sharing a comment are parallel, so adding or removing an entry in one needs the same
 * change at the same position in its partners.
 */
package sellano.goldeye.utils;

import sellano.goldeye.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 各页面共用的标签、分类常量。同一下标的数组项互相对应。
 */
public class AppConstants {

    // 底部导航：首页、报告、视频、服务、我的（MainActivity 的五个页面）
    public static final String[] navTitles = {"首页", "报告", "视频", "服务", "我的"};

    /**
     * Same order as navTitles: navIcons[i] is the icon of navTitles[i].
     */
    public static final int[] navIcons = {
            R.drawable.selector_nav_home,
            R.drawable.selector_nav_report,
            R.drawable.selector_nav_video,
            R.drawable.selector_nav_service,
            R.drawable.selector_nav_my};

    // 首页七个页面：推荐、预警、评价、财报、法规、头条、舆情（HomePageMain 按下标建页面）
    public static final String[] homeTabs = {"推荐", "预警", "评价", "财报", "法规", "头条", "舆情"};

    // 视频页分类：标题、分类 id 及分类类型按下标对应
    public static final String[] hotTopicTabs = {"热点", "解读", "培训"};

    /**
     * categoryIds[i] and categoryFlags[i] belong to hotTopicTabs[i], so all three must keep the
     * same length.
     */
    public static final String[] categoryIds = {"23278", "23286", "23287"};

    public static final String[] categoryFlags = {"0", "2", "2"};

    // 监管卡片：最新政策、监管动态、监管函件（对应 WebUrls.policyUrls）
    public static final String[] regulatoryTabs = {"最新政策", "监管动态", "监管函件"};

    // 资讯卡片：独家头条、财富早知道、机构研报
    public static final String[] researchTabs = {"独家头条", "财富早知道", "机构研报"};

    // 预警入口标题（对应 WebUrls.warningUrls）
    public static final String[] warningTypes = {"信披合规预警", "经营绩效预警", "市值风控预警", "舆情预警"};

    // 会员服务的类型名与类型 id（服务列表项的 type_id）
    public static final Map<String, String> TYPE_IDS = new HashMap<>();

    static {
        // A HashMap serves lookup by name only; iterating it yields no fixed order, and not the
        // order of these puts.
        TYPE_IDS.put("可视化", "type_visual");
        TYPE_IDS.put("服务", "type_service");
        TYPE_IDS.put("培训", "type_training");
        TYPE_IDS.put("广告", "type_advert");
        TYPE_IDS.put("PC端嵌入", "type_pc");
    }
}
