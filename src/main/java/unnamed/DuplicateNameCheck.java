package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DuplicateNameCheck extends FileDialog2 {

	@Nullable
	private final AppContext6 project;
	@NonNull
	KeyedLineLog reporter;
	private static final String renamedKey;
	private static final String titleKey;
	private static final String matchedCountKey;
	private static final String missingCountKey;
	private static final String missingNameKey;
	private static final String duplicateEntryKey;
	private static final String duplicateEntryFormat;
	private static final String ignoredCountKey;

	private Attribute2[] rules;
	@NonNull
	private Attribute2 renameRule;
	private static final String[] TEXTS;

	static {
		String[] texts = new String[19];
		int count = 0;
		// two packed tables of length-prefixed segments, each decoded with its own key
		String packed = "#\u0007a4\u00082_\u0013\u001716\u0000<[\u001e$\u001at;\nqP\u0006\u001ft+A0Y\u0006\u001b\u007f+\u0015q_G1B\u000eA7W\u000b\u0017\u000f)\u0013|=\u0012qP\u0008\u00061>\u000e$P\u0003\u00075\u0017\u007f9\u000c4Z\u000c*\u001bb+\u0008?YG\u001cp5\u0004\u000e*\u0013e;\t4ZG\u0010~<\u00084M\u000e$!Gx\u000f0S\u0002Rr0\u00042U\u001c3\u001atx\u00134M\u0012\u001eex\u000e7\u001e\u0013\u001atx\u000f0S\u0002Rr0\u00042U\u00185\u0017p<\u0018qJ\u0008Rr0\u00042UG\u0006y=A?_\n\u0017b\u0008$!Gx\u00078R\u0002";
		int packedLength = "#\u0007a4\u00082_\u0013\u001716\u0000<[\u001e$\u001at;\nqP\u0006\u001ft+A0Y\u0006\u001b\u007f+\u0015q_G1B\u000eA7W\u000b\u0017\u000f)\u0013|=\u0012qP\u0008\u00061>\u000e$P\u0003\u00075\u0017\u007f9\u000c4Z\u000c*\u001bb+\u0008?YG\u001cp5\u0004\u000e*\u0013e;\t4ZG\u0010~<\u00084M\u000e$!Gx\u000f0S\u0002Rr0\u00042U\u001c3\u001atx\u00134M\u0012\u001eex\u000e7\u001e\u0013\u001atx\u000f0S\u0002Rr0\u00042U\u00185\u0017p<\u0018qJ\u0008Rr0\u00042UG\u0006y=A?_\n\u0017b\u0008$!Gx\u00078R\u0002".length();
		char segmentLength = '\u000e';
		int key = 38;
		boolean second = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
			int i = 0;
			do {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
				i++;
			} while (i < chars.length);
			texts[count++] = new String(chars).intern();
			if ((pos += segmentLength) < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			if (second) {
				break;
			}
			packed = "\u0007Dn=\u0001p[V^9xW?a_;rWq[C\u0017\u0017Nr4\u001dK[1=S}\u000fJ\u0017;sA4\u0015CZ1=Mz[V_1=B}\tQCt~Kx\u000eOYtrB4\u001eCT<=V{\u000c\nlV9x\u0004w\u0013GT?\u0012FB$qMw\u001aVR\u001a|Iq8JR7v\u0018kP:rVq\u001f\u0002\u001f2qEs\u001cGS}=F{\u001fKR'\u0015Y\u0007)=Mg[LX =E48qat{Mx\u001e\u0004d^8x\u0006pR$rV`\u0012Y\u0007)=@{\u001eQ\u0017:rP4\u001eZ^'i";
			packedLength = "\u0007Dn=\u0001p[V^9xW?a_;rWq[C\u0017\u0017Nr4\u001dK[1=S}\u000fJ\u0017;sA4\u0015CZ1=Mz[V_1=B}\tQCt~Kx\u000eOYtrB4\u001eCT<=V{\u000c\nlV9x\u0004w\u0013GT?\u0012FB$qMw\u001aVR\u001a|Iq8JR7v\u0018kP:rVq\u001f\u0002\u001f2qEs\u001cGS}=F{\u001fKR'\u0015Y\u0007)=Mg[LX =E48qat{Mx\u001e\u0004d^8x\u0006pR$rV`\u0012Y\u0007)=@{\u001eQ\u0017:rP4\u001eZ^'i".length();
			segmentLength = '\u000c';
			pos = -1;
			key = 99;
			second = true;
		}
		TEXTS = texts;
		renamedKey = new Message2(TEXTS[3]).toString();
		titleKey = new Message2(TEXTS[9]).toString();
		matchedCountKey = new Message2(TEXTS[5]).toString();
		missingCountKey = new Message2(TEXTS[2]).toString();
		missingNameKey = new Message2(TEXTS[4]).toString();
		duplicateEntryKey = new Message2(TEXTS[0]).toString();
		duplicateEntryFormat = new Message2(TEXTS[10]).toString();
		ignoredCountKey = new Message2(TEXTS[14]).toString();
	}

	private static int mask(int index) {
		switch (index % 7) {
			case 0:
				return 65;
			case 1:
				return 84;
			case 2:
				return 55;
			case 3:
				return 126;
			case 4:
				return 71;
			case 5:
				return 119;
			default:
				return 24;
		}
	}

	public DuplicateNameCheck(@Nullable AppContext6 project, @Nullable KeyedLineLog log) {
		rules = new Attribute2[]{

				ColumnFactory.create(ColumnType2.PATH, TEXTS[16], FileDialog2::getPath,
						FileDialog2::setFile, m -> State.ENABLED),
				ColumnFactory.create(ColumnType2.STRING_LOG, TEXTS[17], FileDialog2::getName, DuplicateNameCheck::setName,
						m -> State.ENABLED)};

		this.project = project;
		renameRule = rules[1];

		if (log == null) {
			reporter = new KeyedLineLog();
			return;
		}
		reporter = log;
	}

	public DuplicateNameCheck() {
		this(AppContext4.getCurrent(), null);
	}

	@Override
	public boolean setName(String value) {
		String prev = name;

		super.setName(value);

		notifyObservers(renameRule, name);

		return true;
	}

	@Override
	protected boolean shouldClose() {
		List<Body> items = collectItems(project.getExporter().bundle());
		SourceChecker result = analyze(items, CsvFile.read(getPath()));
		if (!result.valid) {
			notifyFailure();
			return false;
		}
		for (var obj : result.items) {
			obj.setDirty(true);
		}
		project.save();   // the columns are kept with the items
		reportResult(result.firstValue(), result);

		return true;
	}

	private List<Body> collectItems(Bundle input) {
		return input.content().bodies().toList();
	}

	public SourceChecker analyze(List<Body> items, CsvFile source) {
		SourceChecker result = new SourceChecker(this, source);
		if (!result.valid) return result;
		var rows = source.rows();
		var columns = source.columns().toArray((int size) -> new String[size]);
		for (var row : rows) {
			List<Body> current = filterByName(items, result, row[0]);
			for (var item : current) {
				for (int i = 1; i < row.length; ++i) {
					item.setProperty(columns[i], row[i], false);
				}
			}
			result.items.addAll(current);
		}
		return result;
	}

	private List<Body> filterByName(List<Body> items, SourceChecker result, String name) {
		var matches = items.stream().
				filter(g -> name.equals(g.name())).toList();   // an item without a name matches no row
		if (matches.isEmpty()) result.extras.add(name);
		return matches.stream().
				filter(g -> !collectIfFlagged(g, result.keys)).toList();
	}

	private boolean collectIfFlagged(Body g, List<String> names) {
		if (!g.isFlagged()) return false;
		names.add(g.name());
		return true;
	}

	private void reportResult(String name, SourceChecker result) {
		reporter.addValue(titleKey, name);
		result.values.forEach(e -> {
			if (!e.equals(name)) reporter.addValue(renamedKey, e);
		});
		reporter.addValue(matchedCountKey, Integer.toString(result.items.size()));
		reporter.addValue(missingCountKey, Integer.toString(result.extras.size()));
		result.extras.forEach(missing -> reporter.addValue(missingNameKey, missing));
		for (var d : countDuplicates(result.items).entrySet()) {
			reporter.addValue(duplicateEntryKey, String.format(duplicateEntryFormat, d.getKey(), d.getValue()));
		}
		reporter.addValue(ignoredCountKey, Integer.toString(result.keys.size()));
		notifyFailure();
	}

	// occurrence count of every name that appears more than once
	private Map<String, Integer> countDuplicates(List<Body> items) {
		Map<String, Integer> counts = new HashMap<>();
		Set<String> visited = new HashSet<>();
		for (var g : items) {
			if (visited.add(g.name())) continue;
			counts.put(g.name(), counts.getOrDefault(g.name(), 1) + 1);
		}

		return counts;
	}

	private void notifyFailure() {
		Message2 title = new Message2(TEXTS[12]);
		Message2 message = new Message2(TEXTS[7]);
		AppContext3.getInstance().showMessage(title, message, reporter.toText());
	}

	@Override
	protected void reload() {
		Path path = getPath();
		List<Message2> messages = new ArrayList<>();
		if (canConfirm()) {
			messages.add(new Message2(TEXTS[8]));
		} else {
			if (!hasExistingFile()) {
				messages.add(new Message2(TEXTS[18], path));
			} else if (!ReportExporter.elementFormatJ.accepts(path)) {
				messages.add(new Message2(TEXTS[15], path));
			}
			messages.add(new Message2(TEXTS[11]));
		}
		setName(messages.stream().
				map(Message2::toString).
				collect(Collectors.joining("\n")));
	}

	@Override
	public Stream<Attribute2> getPropertyKeys() {
		return Stream.of(rules);
	}

	public String getTitle2() {
		return TEXTS[6];
	}

	@Override
	protected String getTitleKey() {
		return TEXTS[1];
	}

	@Override
	protected String getKey() {
		return TEXTS[13];
	}
}
