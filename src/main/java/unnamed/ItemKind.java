package unnamed;

/**
 * What a notification card of the message area shows.
 */
public enum ItemKind {
    MESSAGE,
    MESSAGEWITHACTION,
    SUBSCRIPTIONNOTIFICATION,
    PROGRESSBAR
}
