package unnamed;

/**
 * The account-password query (frame 2022/1030) SyncScheduler sends for the second user name:
 * AuthMD5Query under the name its caller uses.
 */
public class ThsMD5Query extends AuthMD5Query {
}
