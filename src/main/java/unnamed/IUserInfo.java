package unnamed;

/**
 * The signed-in user as crash reports see it.
 */
public interface IUserInfo {

    String getUserName();
}
