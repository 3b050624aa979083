package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;

public class OptionPanel extends BasePanel implements ActionListener
{
	private static final long	serialVersionUID	= 1L;
	@Deprecated
	private List<JRadioButton>	buttons				= new ArrayList<>();
	@Deprecated
	private List<String>		commands			= new ArrayList<>();
	@Deprecated
	private List<Integer>		codes				= new ArrayList<>();
	@Deprecated
	private List<String>		extras				= new ArrayList<>();
	private JRadioButton		defaultButton;
	protected boolean			compact				= false;
	@Nullable
	private ButtonGroup			buttonGroup			= null;
	public String				selectedCommand		= strings[42];
	private static ToolBarPanel	previewPanel;

	private static List<ButtonFactory> actions; 
	private final static String defaultAction;

	private static final String[] strings;

	// Decodes the string table.
	static
	{
		final String[] decoded = new String[72];
		int count = 0;
		String data = "\u0018u>7\u000e\u0014n%<{rv\u0015R4-pug\u0005\u0003p%8r\t\u0003s2-txt\u001ds\u0008\u0012o=0{rv\u0003\u000c\u0002s64pxg2z>,q\u0007\u0002s64pxg\u0004\u0018u>7\u0007\u001cs0*`dv\n\u0007y=,xsG\u0004t4\u0006\u0015s%<vb\u0008\u0005s<)ywg\u0014\t\u0003s2-txt\u001ds\u000b\u0014n%<{rv\u0015P8-\n\u0007y=,xsG\u0004t4\t.e45pug\u0014r\u0006\u0002s=<vb\u0007\u0002s2-|y}\u0007\u0002s64pxg\u000c\u0007y=,xs@\u0001~4+p\u0007\u001cy5,ys`\u000e\u001ef%0zx=\u0013c%-zx`\u000e\u0014n%<{rv\u0015R4-pug\n\u0007y=,xsL\u0013y)\u0004\u001d\u007f?<\u000e\u0007y=,xsP\u0008z87qsa\r\u0007y=,xsL\u0002f9<gs\u000c^f#<c\u007fv\u00068!7r\t\u0003s2-txt\u001ds\t\u0014n%+`ez\u001ex\u0003\u0013y)\u0008\u0001y= y\u007f}\u0014\u0003\u0017\u007f%\u000c\u0007y=,xs@\u0001~4+p\u000f\u0007y=,xsV\tb#,f\u007f|\u001f\u000e\u0007y=,xsP\u0008z87qsa!2y$5q6}\u001ebq5zwwQb9<5yc\u0005\u007f>75tf\u0005b>7f\t\u0007y=,xsQ\u001en\t.e45pug\u0014r\u0008\u0005s<)ywg\u0014\u0006\u0002s=<vb\u0008.f#<fev\u0015\u0006\u0002s=<vb\u0004\u001d\u007f?<\u0007\u0001y= ry}\u000b\u0014n%<{rv\u0015P8-\u0006\u0002s=<vb\u0007\u001d\u007f3+tdj\u0004\u0018b44\u0004\u0018b44\u00118x\"<gb3\u0005~4yxyw\u0004z4\u0005\u0003p%8r\u0004\u0018u>7\u0008\u0001y= y\u007f}\u0014\u0007\u0001y= ry}(%~4yzfg\u0018y?yew}\u0014zq*}yd\u000268-f6p\u001e{!8vb3\u0002b(5p\u0007\u0002s2-|y}\u000f\u0007y=,xsV\tb#,f\u007f|\u001f\u0003\u0017\u007f%\u001e8x\"<gb3\u0017d>45b{\u00146!+z|v\u0012bq?zzw\u0014d\u00072d48as3\u0007\u001d\u007f3+tdj\u0007\u0001y= ry}\u0005\u0012z>,q\u0004\u0005c3<\u0008.f#<fev\u0015\u0003\u0005w6\u0007\u001cs0*`dv\t\u0014n%+`ez\u001ex\u000f\u0007y=,xsL\u0012o=0{rv\u0003\u0006\u0002f9<gs";
		int dataLength = "\u0018u>7\u000e\u0014n%<{rv\u0015R4-pug\u0005\u0003p%8r\t\u0003s2-txt\u001ds\u0008\u0012o=0{rv\u0003\u000c\u0002s64pxg2z>,q\u0007\u0002s64pxg\u0004\u0018u>7\u0007\u001cs0*`dv\n\u0007y=,xsG\u0004t4\u0006\u0015s%<vb\u0008\u0005s<)ywg\u0014\t\u0003s2-txt\u001ds\u000b\u0014n%<{rv\u0015P8-\n\u0007y=,xsG\u0004t4\t.e45pug\u0014r\u0006\u0002s=<vb\u0007\u0002s2-|y}\u0007\u0002s64pxg\u000c\u0007y=,xs@\u0001~4+p\u0007\u001cy5,ys`\u000e\u001ef%0zx=\u0013c%-zx`\u000e\u0014n%<{rv\u0015R4-pug\n\u0007y=,xsL\u0013y)\u0004\u001d\u007f?<\u000e\u0007y=,xsP\u0008z87qsa\r\u0007y=,xsL\u0002f9<gs\u000c^f#<c\u007fv\u00068!7r\t\u0003s2-txt\u001ds\t\u0014n%+`ez\u001ex\u0003\u0013y)\u0008\u0001y= y\u007f}\u0014\u0003\u0017\u007f%\u000c\u0007y=,xs@\u0001~4+p\u000f\u0007y=,xsV\tb#,f\u007f|\u001f\u000e\u0007y=,xsP\u0008z87qsa!2y$5q6}\u001ebq5zwwQb9<5yc\u0005\u007f>75tf\u0005b>7f\t\u0007y=,xsQ\u001en\t.e45pug\u0014r\u0008\u0005s<)ywg\u0014\u0006\u0002s=<vb\u0008.f#<fev\u0015\u0006\u0002s=<vb\u0004\u001d\u007f?<\u0007\u0001y= ry}\u000b\u0014n%<{rv\u0015P8-\u0006\u0002s=<vb\u0007\u001d\u007f3+tdj\u0004\u0018b44\u0004\u0018b44\u00118x\"<gb3\u0005~4yxyw\u0004z4\u0005\u0003p%8r\u0004\u0018u>7\u0008\u0001y= y\u007f}\u0014\u0007\u0001y= ry}(%~4yzfg\u0018y?yew}\u0014zq*}yd\u000268-f6p\u001e{!8vb3\u0002b(5p\u0007\u0002s2-|y}\u000f\u0007y=,xsV\tb#,f\u007f|\u001f\u0003\u0017\u007f%\u001e8x\"<gb3\u0017d>45b{\u00146!+z|v\u0012bq?zzw\u0014d\u00072d48as3\u0007\u001d\u007f3+tdj\u0007\u0001y= ry}\u0005\u0012z>,q\u0004\u0005c3<\u0008.f#<fev\u0015\u0003\u0005w6\u0007\u001cs0*`dv\t\u0014n%+`ez\u001ex\u000f\u0007y=,xsL\u0012o=0{rv\u0003\u0006\u0002f9<gs"
				.length();
		char chunkLength = '\u0004';
		int position = -1;
		int key = 106;
		boolean lastBlock = false;
		while (true)
		{
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				switch (index % 7)
				{
				case 0:
					mask = 27;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 59;
					break;
				case 3:
					mask = 51;
					break;
				case 4:
					mask = 127;
					break;
				case 5:
					mask = 124;
					break;
				default:
					mask = 121;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastBlock)
				break;
			data = "{\u0019YZ";
			dataLength = "{\u0019YZ"
					.length();
			chunkLength = '\u0004';
			position = -1;
			key = 12;
			lastBlock = true;
		}
		strings = decoded;
		defaultAction = strings[16];
	}

	// Determines if compact-style options panel should be used or not.
	public boolean isCompact()
	{
		return compact;
	}

	public static ToolBarPanel getPreviewPanel()
	{
		return previewPanel;
	}

	public static List<ButtonFactory> getActions()
	{
		return actions;
	}

	OptionPanel(final AppContext7 context, final int width)
	{
		super(context, width);
		compact = getController().isCompactMode();
		initialize();
		
		// Set up layout of components
		final RowLayout layout = new RowLayout(0);

		setLayout(layout);

	}

	@Override
	public final boolean initialize()
	{
		if (compact)
			buttonGroup = new ButtonGroup();

		getController().dispatch(ActionType.SET_ITEM_CREATE_MODE_CLASS, null); // To set mode
		
		try
		{
			if (isCompact())
			{
				Log.LOGGER.info(strings[55]);

				addAllControls();

				return true;
			}
			
			loadButtons();

		}
		catch (final Exception e)
		{
			Log.LOGGER.error(strings[36]);

			Log.LOGGER.error(e.getLocalizedMessage());

		}
		return true;
	}

	@Deprecated
	private void loadButtons()
	{

		final List<String> buttonLines = (List<String>) (Config.settings.get(strings[21]));

		for (final String line : buttonLines)
		{
			final String[] parts = line.split(";");

			if (parts == null || parts.length < 4)
				continue;

			final String name = parts[0].trim();

			final String action = parts[1].trim();

			final String icon = parts[2].trim();

			final Message2 message = new Message2(null, parts[3].trim());

			int option = -1;

			if (parts.length >= 5)
				try
				{
					option = Integer.parseInt(parts[4].trim());
				}
				catch (final Exception ignore)
				{

					continue;
				}

			String argument = "";

			if (parts.length >= 6)
			{
				argument = parts[5].trim();

			}					

			final List images1 = ButtonFactory.loadImages(new String[] { icon,
					icon + strings[15],
					icon + strings[41] });
			
			if (option == 3202) // Preview panel button
			{
				addPreview();
				continue;
			}

			final JRadioButton button = ButtonFactory.createRadioButton(Message2.blank, images1,
					getButtonStyle(), action, null, message, getButtonContext());

			button.addActionListener(this);

			button.setSelected(action.equals(strings[40]));

			buttons.add(button);

			if (option != 3425 || Feature.RFTAG.isEnabled())
			{
				add(button);
			}
			
			commands.add(name);
			codes.add(option);		
	
			extras.add(argument);

		}
	}
	
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		Object source;

		boolean isSel = true;

		if ((source = e.getSource()) instanceof JRadioButton)
			isSel = ((JRadioButton) source).isSelected();

		if (isSel)
		{
			final String action = e.getActionCommand();

			selectCommand(action);

			return;
		}

		// set the selection to same as current state
		getController().setSelection(getController().getSelection());

	}

	@Override
	public void removeAll()
	{
		buttonGroup = new ButtonGroup(); // Replace the old button group
		
		super.removeAll();
	}

	private void addAllControls()
	{						
		// The buttons are displayed in the order they are added.
		addDefaultButton();
		selectDefault();
		addStandardOption();
		addAlternateOption();
		addThirdOption();
		addFourthOption();
		addFifthOption();
		addSixthOption();

		addSeventhOption();
		addEighthOption();
		
		addNinthOption();
		addTenthOption();
		addEleventhOption();
		addTwelfthOption();
		addThirteenthOption();
		
		addFourteenthOption();
		addFifteenthOption();
		addSixteenthOption();
		addSeventeenthOption();
		addEighteenthOption();
		addNineteenthOption();
		
	}

	public void addDefaultButton()
	{
		defaultButton = addRadioButton(strings[46], strings[42], 0);
	}

	public void addStandardOption()
	{		
		if (!compact)
			addRadioButton(strings[52], strings[7], 3202);
				
	}
	
	public void addAlternateOption()
	{		
		if (!compact)
			addRadioButton(strings[39], strings[11], 3204);
		
	}
	
	public void addThirdOption()
	{		
		if (!compact)
			addRadioButton(strings[61], strings[47], 3203);
		
	}
	
	public void addFourthOption()
	{		
		addRadioButton(strings[48], strings[49], 3201);
		
	}
	
	public void addFifthOption()
	{		
		addRadioButton(strings[24], strings[71], 3105,
				strings[43]);
		
	}
	
	public void addSixthOption()
	{			
		if (!compact)
			addRadioButton(strings[31], strings[53], 3105);
		
	}
	
	public void addSeventhOption()
	{		
		if (!compact)
			addRadioButton(strings[62], strings[54], 3105,
				strings[44]);
		
	}
	
	public void addEighthOption()
	{		
		if (!compact)
			addRadioButton(strings[28], strings[3], 3105,
				strings[12]);
		
	}
	
	public void addNinthOption()
	{		
		if (!compact)
			addRadioButton(strings[67], strings[8], 3306);
		
	}
		
	public void addTenthOption()
	{		
		if (!compact)
		if (Feature.VolumeObjectCreation.isEnabled())
			addRadioButton(strings[23], strings[37],
					3430, strings[30]);
		
	}
	
	public void addEleventhOption()
	{		
		if (!compact)
			addRadioButton(strings[69], strings[35],
					3430, strings[4]);
		
	}
	
	public void addTwelfthOption()
	{		
		if (!compact)
			addRadioButton(strings[26], strings[19],
					3430, strings[70]);
		
	}
	
	public void addThirteenthOption()
	{		
		if (!compact)
		if (Feature.VolumeObjectCreation.isEnabled())
			addRadioButton(strings[29], strings[57],
					3413, strings[68]);
		
	}
	
	
	
	public void addFourteenthOption()
	{		
		if (!compact)
		if (Feature.VolumeObjectCreation.isEnabled())
			addRadioButton(strings[64], strings[9], 3408);
				
	}
	
	public void addFifteenthOption()
	{		
		if (!compact)
			addRadioButton(strings[6], strings[5], 3424,
				strings[63]);
		
	}
	
	public void addSixteenthOption()
	{		
		if (!compact)
		if (Feature.RFTAG.isEnabled())
			addRadioButton(strings[51], strings[2], 3425,
				strings[66]);
		
	}
	
	public void addSeventeenthOption()
	{		
			addRadioButton(strings[56], strings[17], 1005);
		
	}	
	
	public void addEighteenthOption()
	{		
		if (!compact)
		if (getController().readFlag())
			addRadioButton(strings[58], strings[13], 3408,
				strings[32]);
		
	}	
	
	public void addNineteenthOption()
	{		
		if (getController().readFlag())
			addRadioButton(strings[10], strings[22], 1002);
		
	}
	
	public void selectDefault()
	{
		
		defaultButton.setSelected(true);
	}
	
	@NonNull
	public JRadioButton addRadioButton(@NonNull final String sIcon, @NonNull final String sTag, final int option)
	{
		return addRadioButton(sIcon, sTag, option, null);
	}

	@NonNull
	public JRadioButton addRadioButton(@NonNull final String sIcon,
			@NonNull final String sTag, final int option, @Nullable final String sCmd)
	{
		final Message2 message = new Message2(strings[60] + sTag);
		
		final List images1 = 
				ButtonFactory.loadImages(sIcon,
				sIcon + strings[38],
				sIcon + strings[65]);		
				
		final JRadioButton button = ButtonFactory.createRadioButton(Message2.blank, images1,
				getButtonStyle(), sTag, null, message, getButtonContext());		
		
		button.addActionListener(ee -> {

			final Body body = AppContext4.getCurrentBody();
			final int current = body != null ? body.getCreateMode() : -1;

			isAllowed(current, option, sCmd);

		});

		buttonGroup.add(button); 
		
		add(button);		
		
		return button;
	}			

	/*
	 * Adds the preview panel with the module items.
	 */
	public void addPreview()
	{
		final Integer iThumbSize = getButtonContext();

		loadItems(AppContext3.getInstance().getModuleManager().getModules());		
		
		previewPanel = new ToolBarPanel(actions, 
				new Dimension(iThumbSize.intValue() + 24, iThumbSize.intValue() + 8));

		add(previewPanel);
	}	
		
	
	public void loadItems(final List<ModuleInfo> moduleList)
	{
		
		actions = new ArrayList<>();
		
		final Projector projector = AppContext5.getInstance().getProjector();
		
		final Path projectName = AppContext.getInstance().getProjectPath(projector);
		
		if (moduleList.isEmpty())
		{
			addPathItem(projectName);
			return;
		}

		Path presentBasePath = null;
		
		final Projector projector2 = AppContext5.getInstance().getProjector();
		
		presentBasePath = AppContext2.getInstance().getModulesPath(projector2);
		
		// Iterate entire module list!
		for (final ModuleInfo m : moduleList)
		{
			final Path filePath = presentBasePath.resolve(m.getFolder())
					.resolve(m.getName());		
		
			final ButtonFactory item = new ButtonFactory(
					new BlankMessage(m.getName()),
					new Message2(strings[50]),
						"",filePath.toString(), getButtonContext(), State.ENABLED, true,JButton.class,
						null,null, createAction());
			
			actions.add(item);
		}
		        
	}

	/**
	 * Adds a single item for the project path when there are no modules.
	 * 
	 * @param filePath the project path
	 */
	private void addPathItem(final Path filePath)
	{
		final StringBuilder points = new StringBuilder();
		
		points.append(filePath);
		points.append(strings[27]);
		
		final ButtonFactory item = new ButtonFactory(
				new BlankMessage(AppPaths.resolve(strings[20])),
				new Message2(strings[59]),
					"", points.toString(), getButtonContext(), State.ENABLED, 
						true, JButton.class, null, null,
				createAction());

		actions.add(item);
		
	}
	
	private Action createAction()
	{
		return new IconNameAction(this, "");
	}
	
	@Override
	public boolean refresh()
	{
		if (compact)
		{
			refreshCompact();
			return true;
		}
		
		for (final JRadioButton b : buttons)
		{
			final String cmd = b.getActionCommand();
			boolean vis = true;

			if (cmd.startsWith(strings[18]))
				vis = Feature.CloudSegmentation.isEnabled();
			if (cmd.startsWith(strings[14]))
				vis = Feature.VolumeObjectCreation.isEnabled();
			
			if (cmd.startsWith(strings[25]))
				vis = Feature.VolumeObjectCreation.isEnabled();
			
			
			if (cmd.startsWith(strings[33]))
				vis = Feature.VolumeObjectCreation.isEnabled();
			
				if (cmd.startsWith(strings[34]))
					vis = Feature.VolumeObjectCreation.isEnabled();
				
				if (cmd.startsWith(strings[45]))
					vis = getController().readFlag();

						if (cmd.startsWith(strings[1]))
							vis = getController().readFlag();


			b.setVisible(vis);
			b.setEnabled(vis);
		}
		return true;
	}

	// The compact style shows the buttons of the features enabled now: they are added anew.
	private void refreshCompact()
	{
		removeAll();
		addAllControls();
		revalidate();
	}

	@Deprecated
	public void selectCommand(String sCmd)
	{

		final Body body = AppContext4.getCurrentBody();
		
		final int current = body != null ? body.getCreateMode() : -1;

		for (int i = 0; i < buttons.size(); ++i)
		{
			final JRadioButton button = buttons.get(i);

			if (sCmd.equals(button.getActionCommand()))
			{
				
				boolean isAllowed = selectButton(current, i, button);

				if (!isAllowed)
				{
					// Revert to default option
					sCmd = strings[42];
				}
				
			}


		}

		updateSelection(sCmd);
		
		if (sCmd != null && !sCmd.equals(strings[42]))
		{
			selectedCommand = sCmd;

		}		
	}

	@Deprecated
	public boolean selectButton(final int current, final int i, final JRadioButton button)
	{

		
		boolean isAllowed = isAllowed(current, codes.get(i), extras.get(i));

		if (isAllowed)

			button.setSelected(true);

		return isAllowed;

	}
	
	public boolean isAllowed(final int current, final int option, final String arg)
	{
		if (option > 0 && option == current)
			return false;

		return getController().setCreateMode(option, arg);
	}

	public void updateSelection(final String actionCommand)
	{
		if (compact)
		{ 
			// Reset to default option
			if (strings[42].equals(actionCommand))
			selectDefault();
			return;
		}
		
		final ConstraintDragger c = ConstraintDragger.getInstance();
				
		final boolean hasSelection = AppContext4.getSelectedItem() != null;
		
		boolean tOrR = false;
		boolean forT = false;
		
		if (c != null)
		{
			switch (c.mode)
			{
			case TRANSLATE:
			{
				forT = hasSelection;
				break;					
			}
			case ROTATE:
			{
				tOrR = hasSelection;
				break;
			}
			default:
				break;
			}
		}
		
		if (actionCommand == null)
		{
			return;
		}

		final boolean isDefault = actionCommand.equals(strings[42]);

		// Enable selection only if the default is selected and nothing is in progress
		final boolean b = !getController().isBusy() && !tOrR && !forT;

		final boolean enable = b && isDefault;

		for (final JRadioButton button : buttons)
		{
			// mark as selected only this one.
			final boolean isAction = button.getActionCommand().equals(actionCommand);
			button.setSelected(isAction);
			if (button.getActionCommand().equals(strings[42]))
			{
				button.setEnabled(true);
				continue;
			}

			button.setEnabled(enable || button.getActionCommand().equals(actionCommand));
		}
		
		previewPanel.setEnabled(enable || actionCommand.equals(strings[0]));
		
		if (actionCommand.equals(strings[16]))
			previewPanel.setActive(false); 
	}

	@Deprecated
	public void resetSelection()
	{
		for (final JRadioButton button : buttons)
		{
			if (button.getActionCommand().equals(strings[42]))
			{
				button.setSelected(true);
				continue;
			}

			button.setSelected(false);
			button.setEnabled(true);

		}
	}
}
