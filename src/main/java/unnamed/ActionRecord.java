package unnamed;

/**
 * One user-behaviour record, as built by BehaviorTracker, with the time it was taken and the
 * user it belongs to.
 */
public class ActionRecord {

    String record;

    String time;

    String userId;

    public ActionRecord(String record, String time, String userId) {
        this.record = record;
        this.time = time;
        this.userId = userId;
    }
}
