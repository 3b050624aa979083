package unnamed;

import annotations.Nullable;

import java.util.List;
import java.util.function.Predicate;

import javax.swing.JRadioButton;

public class OptionsPanel extends BasePanel
{
	private static final long serialVersionUID = 1L;

	private JRadioButton selectRadio;

	private JRadioButton panRadio;

	private JRadioButton gridRadio;

	private JRadioButton snapRadio;

	@Nullable
	private JRadioButton smoothRadio;

	@Nullable
	private JRadioButton translateRadio;

	@Nullable
	private JRadioButton rotateRadio;

	@Nullable
	private HintPopup translatePanel;

	@Nullable
	private HintPopup rotatePanel;

	OptionsPanel(final AppContext7 appContext, final int height)
	{
		super(appContext, height);

		this.initialize();
	}

	@Nullable
	public JRadioButton getTranslateRadio()
	{
		return this.translateRadio;
	}

	@Override
	public final boolean initialize()
	{
		this.initSelectControls();

		this.initPanControls();

		this.initGridControls();

		this.initSnapControls();

		this.initSmoothControls();

		this.initTranslateControls();

		this.initRotateControls();

		return true;
	}

	public void initSelectControls()
	{
		if (Feature.TOUCH_SCREEN.isActive()) {
			this.selectRadio = null;

			return;
		}

		final List selectTips =
			ButtonFactory.createMessages(new String[] { strings[15], strings[27], strings[1] });

		this.selectRadio = ButtonFactory.createRadioButton(Message2.blank, selectTips,
			getButtonStyle(), null, null, new Message2(strings[0]), getButtonContext());

		this.selectRadio.addActionListener(actionEvent -> Config.onSelectAction());

		this.add(this.selectRadio);
	}

	public void initPanControls()
	{
		if (Feature.TOUCH_SCREEN.isActive()) {
			this.panRadio = null;

			return;
		}

		final List panTips =
				ButtonFactory.createMessages(new String[] { strings[12], strings[11], strings[18] });

		this.panRadio = ButtonFactory.createRadioButton(Message2.blank, panTips,
			getButtonStyle(), null, null, new Message2(strings[23]), getButtonContext());

		this.panRadio.addActionListener(actionEvent -> Config.onPanAction());

		this.add(this.panRadio);
	}

	public void initGridControls()
	{
		if (!this.isAdvancedAvailable()
			|| Feature.TOUCH_SCREEN.isActive()
			|| AppContext3.anyMatch((Predicate<AppContext3>) AppContext3::isRestricted)
			|| (AppContext5.get().getEntries(true).isEmpty()
				&& !AppContext3.current().isViewOnly()))
		{
			this.gridRadio = null;

			return;
		}

		final List gridTips =
			ButtonFactory.createMessages(new String[] { strings[26], strings[24], strings[7], strings[16] });

		this.gridRadio = ButtonFactory.createRadioButton(Message2.blank, gridTips,
				getButtonStyle(), null, null, new Message2(strings[28]), getButtonContext());

		this.gridRadio.addActionListener(actionEvent -> Config.onGridAction());

		this.add(this.gridRadio);
	}

	public void initSnapControls()
	{
		if (!AppContext3.snapEnabled
			|| Feature.TOUCH_SCREEN.isActive()
			|| AppContext3.current().isRestricted()
			|| (AppContext5.get().getEntries(true).isEmpty()
				&& !AppContext3.current().isViewOnly()))
		{
			this.snapRadio = null;

			return;
		}

		final List snapTips =
			ButtonFactory.createMessages(new String[] { strings[22], strings[5], strings[14], strings[4] });

		this.snapRadio = ButtonFactory.createRadioButton(Message2.blank, snapTips,
				getButtonStyle(), null, null,
				new Message2(strings[17]),
				getButtonContext());

		this.snapRadio.addActionListener(actionEvent -> Config.onSnapAction());

		this.snapRadio.setVisible(AppContext5.get().isSnapSupported());

		this.add(this.snapRadio);
	}

	public void initSmoothControls()
	{
		if (getController().isViewOnly()
			|| Feature.TOUCH_SCREEN.isActive())
		{
			this.smoothRadio = null;

			return;
		}

		final List smoothTips =
			ButtonFactory.createMessages(new String[] { strings[8], strings[10], strings[13] });

		this.smoothRadio = ButtonFactory.createRadioButton(Message2.blank, smoothTips,
			getButtonStyle(), null, null,
			new Message2(strings[25]),
			getButtonContext());

		this.smoothRadio.addActionListener(actionEvent -> Config.onSmoothAction());

		final ConstraintDragger constraintDragger = ConstraintDragger.getInstance();

		this.smoothRadio.setSelected(constraintDragger.isEnabled());

		this.add(this.smoothRadio);
	}

	public void initTranslateControls()
	{
		if (getController().isViewOnly()
			|| Feature.TOUCH_SCREEN.isActive())
		{
			this.translateRadio = null;

			this.translatePanel = null;

			return;
		}

		final List translateTips =
			ButtonFactory.createMessages(new String[] { strings[6], strings[2], strings[9] });

		this.translateRadio = ButtonFactory.createRadioButton(Message2.blank, translateTips,
			getButtonStyle(), null, null,
			new Message2(strings[19]),
			getButtonContext());

		// the buttons show the popup of the mode once it is set (the listeners added last are told first)
		this.translateRadio.addActionListener(actionEvent -> this.updateTransformButtons());
		this.translateRadio.addActionListener(actionEvent -> Config.onTranslateAction());

		this.translatePanel = new HintPopup(getController(), DragMode.TRANSLATE);

		this.translatePanel.setVisible(false);

		this.add(this.translateRadio);
	}

	public void initRotateControls()
	{
		if (getController().isViewOnly()
			|| Feature.TOUCH_SCREEN.isActive())
		{
			this.rotateRadio = null;

			this.rotatePanel = null;

			return;
		}

		final List rotateTips =
			ButtonFactory.createMessages(new String[] { strings[3], strings[29], strings[21] });

		this.rotateRadio = ButtonFactory.createRadioButton(Message2.blank, rotateTips,
			getButtonStyle(), null, null,
			new Message2(strings[20]),
			getButtonContext());

		this.rotateRadio.addActionListener(actionEvent -> this.updateTransformButtons());
		this.rotateRadio.addActionListener(actionEvent -> Config.onRotateAction());

		this.rotatePanel = new HintPopup(getController(), DragMode.ROTATE);

		this.rotatePanel.setVisible(false);

		this.add(this.rotateRadio);
	}

	private boolean isAdvancedAvailable()
	{
		return AppContext3.advancedEnabled
			&& !Feature.TOUCH_SCREEN.isActive();
	}

	public void setEnabledState(final boolean enabled)
	{
		if (!this.panRadio.isEnabled()) {
			return;
		}

		getController().setPanActive(enabled);

		this.refreshSelection(null);
	}

	private boolean hasTranslateAndRotate()
	{
		if (this.translateRadio == null
			|| this.rotateRadio == null)
		{
			return false;
		}

		return true;
	}

	public void refreshSelection(final String loc)
	{
		if (!getController().isReady()) {
			return;
		}

		final ConstraintDragger constraintDragger = ConstraintDragger.getInstance();

		if (this.selectRadio != null) {
			this.selectRadio.setSelected(getController().isSelectActive());
		}

		if (this.panRadio != null) {
			this.panRadio.setEnabled(!getController().isPanLocked());
			this.panRadio.setSelected(this.panRadio.isEnabled()
				&& getController().isPanActive());
		}

		if (this.gridRadio != null) {
			this.gridRadio.setSelected(getController().isGridActive());
		}

		if (this.snapRadio != null) {
			this.snapRadio.setSelected(getController().isSnapActive());
		}

		if (this.smoothRadio != null) {
			this.smoothRadio.setSelected(constraintDragger.isEnabled());
		}

		this.updateTransformButtons();

		if (loc == null) {
			return;
		}
	}

	public void updateTransformButtons()
	{
		final boolean advanced = isAdvancedAvailable();

		if (!this.hasTranslateAndRotate()) {
			return;
		}

		final ConstraintDragger constraintDragger = ConstraintDragger.getInstance();

		final Constraint2 activeConstraint = AppContext4.getActiveConstraint();

		final boolean canDrag = activeConstraint != null
			&& activeConstraint.isDraggable();

		final DragMode[] dragModes =
			(activeConstraint != null)
			? activeConstraint.getDragModes()
			: new DragMode[0];

		if (activeConstraint != null) {
			Checkpoint.refresh();
		}

		if (!canDrag
			|| CollectionUtil.isEmpty(dragModes)
			|| AppContext4.getInstance().isLocked())
		{
			this.translateRadio.setSelected(false);

			this.translateRadio.setEnabled(false);

			this.translatePanel.setVisible(false);

			this.rotateRadio.setSelected(false);

			this.rotateRadio.setEnabled(false);

			this.rotatePanel.setVisible(false);

			if (!advanced) {
				return;
			}
		}

		int i = 0;

		// in advanced mode the first drag mode, when there is one, is handled before any bounds check
		boolean checkBounds = !advanced || dragModes.length == 0;

		while (true)
		{
			if (checkBounds)
			{
				if (i >= dragModes.length)
				{
					boolean showTranslate = false;

					boolean showRotate = false;

					if (constraintDragger != null)
					{
						switch (constraintDragger.mode)
						{
							case TRANSLATE:
							{
								showTranslate = canDrag;

								break;
							}

							case ROTATE:
							{
								showRotate = canDrag;

								if (advanced) {
									showTranslate = canDrag;
								}

								break;
							}

							default:
							{
								break;
							}
						}
					}

					this.translateRadio.setSelected(showTranslate);

					if (showTranslate)
					{
						this.translatePanel.showBelow(this.translateRadio);
					}

					this.translatePanel.setVisible(showTranslate);

					this.rotateRadio.setSelected(showRotate);

					if (showRotate)
					{
						this.rotatePanel.showBelow(this.rotateRadio);
					}

					this.rotatePanel.setVisible(showRotate);

					break;
				}

				checkBounds = false;
			}
			else
			{
				switch (dragModes[i])
				{
					case TRANSLATE:
					{
						this.translateRadio.setEnabled(true);

						break;
					}

					case ROTATE:
					{
						this.rotateRadio.setEnabled(true);

						if (advanced) {
							this.translateRadio.setEnabled(true);
						}

						break;
					}

					default:
					{
						break;
					}
				}

				++i;

				checkBounds = true;
			}
		}
	}


	private static final String[] strings;



	static
	{
		final String[] decoded = new String[30];

		int count = 0;

		String encoded = "J`tdj4\u001cidjuz\u0012j`tdj4ciw}rz%X7uvf\u0016mwyoz,]m`Grl,Yzq}e'0R~\nkjl`}%\u0012ik\u007f\u0011jkyqV$Ujdzml$\u0012ik\u007f\u0011jkyqV3Yu`{ul$\u0012ik\u007f\rmwyoz,]m`6qg'\u0010~wqeV0N|vkdmnLwb\njhwn}(\u0012ik\u007f\u0015mwyoz,]m`Gq{%Oj`|/y.[\u0013jhwn}(cj`tdj4Y}+hon\u0010idv^z%P|fldmnLwb\u0007idv/y.[\u0012jhwn}(ciw}rz%X7uvf\u0010jkyqV0N|vkdmnLwb\nj`tdj4\u0012ik\u007f\u0011~wqeV$Ujdzml$\u0012ik\u007f Il{j)0Spklr)3Rxuhdm`Hv%lil`Qva}m\u000fidv^y2Yjv}e'0R~\u0016Tjnd)4T|%kde%_m`|!y!Nm\u0016Mpjo)4T|%kde%_m`|!y!Nm\u0012kjl`}%ciw}rz%X7uvf\u0008jkyq'0R~\u000cIdv!}(Y9sqd~\u0011~wqeV3Yu`{ul$\u0012ik\u007f\u0013]wyf)0]kqk!z-Svqpmp\u0008~wqe'0R~\u0013j`tdj4cj`tdj4Y}+hon\u0017Il{j)0Spklr)/R9qpd)'Npa";

		int encodedLength = "J`tdj4\u001cidjuz\u0012j`tdj4ciw}rz%X7uvf\u0016mwyoz,]m`Grl,Yzq}e'0R~\nkjl`}%\u0012ik\u007f\u0011jkyqV$Ujdzml$\u0012ik\u007f\u0011jkyqV3Yu`{ul$\u0012ik\u007f\rmwyoz,]m`6qg'\u0010~wqeV0N|vkdmnLwb\njhwn}(\u0012ik\u007f\u0015mwyoz,]m`Gq{%Oj`|/y.[\u0013jhwn}(cj`tdj4Y}+hon\u0010idv^z%P|fldmnLwb\u0007idv/y.[\u0012jhwn}(ciw}rz%X7uvf\u0010jkyqV0N|vkdmnLwb\nj`tdj4\u0012ik\u007f\u0011~wqeV$Ujdzml$\u0012ik\u007f Il{j)0Spklr)3Rxuhdm`Hv%lil`Qva}m\u000fidv^y2Yjv}e'0R~\u0016Tjnd)4T|%kde%_m`|!y!Nm\u0016Mpjo)4T|%kde%_m`|!y!Nm\u0012kjl`}%ciw}rz%X7uvf\u0008jkyq'0R~\u000cIdv!}(Y9sqd~\u0011~wqeV3Yu`{ul$\u0012ik\u007f\u0013]wyf)0]kqk!z-Svqpmp\u0008~wqe'0R~\u0013j`tdj4cj`tdj4Y}+hon\u0017Il{j)0Spklr)/R9qpd)'Npa".length();

		int partLength = '\u000c';

		int offset = -1;

		int key = 46;

		boolean secondBlock = false;

		while (true)
		{
			++offset;

			final char[] chars = encoded.substring(offset, offset + partLength).toCharArray();

			int index = 0;

			do
			{
				int mask;

				switch (index % 7)
				{
					case 0:
					{
						mask = 55;

						break;
					}

					case 1:
					{
						mask = 43;

						break;
					}

					case 2:
					{
						mask = 54;

						break;
					}

					case 3:
					{
						mask = 47;

						break;
					}

					case 4:
					{
						mask = 39;

						break;
					}

					case 5:
					{
						mask = 110;

						break;
					}

					default:
					{
						mask = 18;

						break;
					}
				}

				chars[index] = (char)(chars[index] ^ (key ^ mask));

				++index;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();

			offset += partLength;

			if (offset < encodedLength)
			{
				partLength = encoded.charAt(offset);

				continue;
			}

			if (secondBlock) {
				break;
			}

			// continue with the second encoded block
			encoded = "wvp|a9\u007fv|hxv(Ea7tsr";

			encodedLength = "wvp|a9\u007fv|hxv(Ea7tsr".length();

			partLength = '\u0013';

			offset = -1;

			key = 50;

			secondBlock = true;
		}

		strings = decoded;
	}
}
