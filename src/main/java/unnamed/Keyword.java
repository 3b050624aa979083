package unnamed;

/** The keywords of a line of a macro (DATAL) file; NULL for any other word (an attribute name). */
public enum Keyword {
	NULL,
	INPUT,
	NEW,
	END,
	ONERROR,
	POS,
	ORI;
}
