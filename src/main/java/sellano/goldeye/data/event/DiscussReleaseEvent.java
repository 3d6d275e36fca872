/*
 * Event object carrying the released discussion's category string, set at construction and never
 * changed afterwards.
 */
package sellano.goldeye.data.event;

/**
 * Posted after a discussion is released; type is its category ("0" or "1").
 */
public class DiscussReleaseEvent {
    private String type;

    public DiscussReleaseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
