package unnamed;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * One row of the issue report: the kind of issue as its title, below it how often it was found and
 * on which lines, group by group.
 */
class IssueRow extends JPanel {
	private final JLabel textLabel = new JLabel();

	IssueRow(IssueType type) {
		setLayout(new MigLayout("", "[grow]", "[]"));
		setBorder(new TitledBorder(type.toString()));
		add(textLabel, "cell 0 0,growx");
	}

	public void setText(String text) {
		textLabel.setText("<html>" + text + "</html>");
	}

	/** @return the number of issues found, as the first line of the row */
	static String countText(int hits) {
		return hits + (hits == 1 ? " issue" : " issues") + "<br>";
	}

	/** @return the name of a group, leading its line numbers */
	static String groupHeader(String group) {
		return "<b>" + group + "</b>: ";
	}

	/** @return the line numbers, separated by commas, ending the line of the group */
	static String lineList(List<Integer> lines) {
		return lines.stream().map(String::valueOf).collect(Collectors.joining(", ")) + "<br>";
	}
}
