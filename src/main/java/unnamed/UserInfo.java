package unnamed;

/**
 * The signed-in account as AuthManager stores it.
 */
class UserInfo {
    long id;
    String domain;
    String nickname;
}
