package unnamed;

/**
 * licensee fields of a licence
 */
public enum UserInfoField
{
	USER_NAME, USER_MAIL, USER_COMPANY
}
