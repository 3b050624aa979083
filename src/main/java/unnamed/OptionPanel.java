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
		String data = "";
		int dataLength = ""
				.length();
		char chunkLength = '\n';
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
			data = "";
			dataLength = ""
					.length();
			chunkLength = '\u0019';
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
		initialize();
		
		compact = getController().isCompactMode();
		// Set up layout of components
		final RowLayout layout = new RowLayout(0);

		setLayout(layout);

	}

	@Override
	public final boolean initialize()
	{
		if (compact)
			buttonGroup = new ButtonGroup();

		getController().performAction(ActionType.SET_ITEM_CREATE_MODE_CLASS, null); // To set mode
		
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

		final List<String> buttonLines = (List<String>) (Config.getInstance().get(strings[21]));

		for (final String line : buttonLines)
		{
			final String[] parts = line.split("");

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
					getButtonContext(), action, null, message, getIconSize());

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
		if (getController().hasExtendedFeatures())
			addRadioButton(strings[58], strings[13], 3408,
				strings[32]);
		
	}	
	
	public void addNineteenthOption()
	{		
		if (getController().hasExtendedFeatures())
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
				getButtonContext(), sTag, null, message, getIconSize());		
		
		button.addActionListener(ee -> {

			final Body body = getController().getCurrentBody();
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
		final Integer iThumbSize = getIconSize();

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
						"",filePath.toString(), getIconSize(), State.ENABLED, true,JButton.class,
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
					"", points.toString(), getIconSize(), State.ENABLED, 
						true, JButton.class, null, null,
				createAction());

		actions.add(item);
		
	}
	
	private Action createAction()
	{
		return new IconNameAction(this, "");
	}
	
	@Override
	public boolean refreshVisibility()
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
					vis = getController().hasExtendedFeatures();

						if (cmd.startsWith(strings[1]))
							vis = getController().hasExtendedFeatures();


			b.setVisible(vis);
			b.setEnabled(vis);
		}
		return true;
	}

	@Deprecated
	public void selectCommand(String sCmd)
	{

		final Body body = getController().getCurrentBody();
		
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
