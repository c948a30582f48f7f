/*
 * Analytics event for an unlocked achievement. The type is unlock_achievement, and the key appends
 * the id after a pipe, so id abc gives unlock_achievement|abc. params is a one-entry immutable map
 * under achievement_id. Equality and hash use only the id, so two events for the same achievement
 * compare equal.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class PlayGamesAchievementUnlocked extends AnalyticsEvent {
    public final String achievementId;
    public final Map params;

    public PlayGamesAchievementUnlocked(String achievementId) {
        this.achievementId = achievementId;
        this.params = Collections.singletonMap("achievement_id", achievementId);
    }

    @Override
    public final String getEventKey() {
        return "unlock_achievement|".concat(this.achievementId);
    }

    @Override
    public final String getEventType() {
        return "unlock_achievement";
    }

    @Override
    public final Map getParams() {
        return this.params;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PlayGamesAchievementUnlocked) && this.achievementId.equals(((PlayGamesAchievementUnlocked) obj).achievementId);
    }

    @Override
    public final int hashCode() {
        return this.achievementId.hashCode();
    }

    @Override
    public final String toString() {
        return MessageBuilder.format("PlayGamesAchievementUnlocked(achievementId=", this.achievementId, ")");
    }
}
