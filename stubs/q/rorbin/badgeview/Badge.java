// Stand-in for BadgeView (q.rorbin.badgeview): a badge bound to a view - a number, a text or a dot.
package q.rorbin.badgeview;

public interface Badge {

    /** 数字：0 隐藏，负数显示为圆点，超过99显示 99+ */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();

    /** 文字：null 隐藏，空字符串显示为圆点 */
    Badge setBadgeText(String badgeText);

    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeTextColor(int color);

    Badge setBadgeBackgroundColor(int color);
}
