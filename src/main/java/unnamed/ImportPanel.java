package unnamed;

import bibliothek.util.Path;

import annotations.NonNull;
import annotations.Nullable;

import gpu.OverlayMode;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ImportPanel extends DockablePanel {
	
	@Nullable
	public static File lastDirectory;
	private static final String[] STRINGS;
	/** The missing folder the user was last told of: told once, not on every title request. */
	private java.nio.file.Path missingFolder;

	static {
		// the texts are stored encoded in two blocks, each block with its own key
		String[] texts = new String[32];
		int count = 0;
		String data = "\\t\u0010/p&t\u007fa\u0006ax;-n-\u0011wa\u0018.<)izk\u001b\u001e?.3cj\u0012\u000f@p\u001a1p4uv$\u001c, /og\u0014@g\u0014/p!sw$\u0018.4%q3b\u001c-53\u0005Aa\u0014%)\u0008{a\u00191~0st\n\\t\u0010/p&t\u007fa\u0006\u0010Uk\u0019%52=}k\u0001a6/h}`\u000bh4\u0008a+r`3\u007fD<\u0016@a\u000159.z`$\u001a'p4uv$\u001c, /og\u0008`p\u001a1~0st\u0006Zi\u0005.\"4\u000bzi\u0005.\"4I|k\u00192\t`p\u00143$nm}c\nzi\u0005.\"4Uvh\u0005\u00033)U";
		int dataLength = "\\t\u0010/p&t\u007fa\u0006ax;-n-\u0011wa\u0018.<)izk\u001b\u001e?.3cj\u0012\u000f@p\u001a1p4uv$\u001c, /og\u0014@g\u0014/p!sw$\u0018.4%q3b\u001c-53\u0005Aa\u0014%)\u0008{a\u00191~0st\n\\t\u0010/p&t\u007fa\u0006\u0010Uk\u0019%52=}k\u0001a6/h}`\u000bh4\u0008a+r`3\u007fD<\u0016@a\u000159.z`$\u001a'p4uv$\u001c, /og\u0008`p\u001a1~0st\u0006Zi\u0005.\"4\u000bzi\u0005.\"4I|k\u00192\t`p\u00143$nm}c\nzi\u0005.\"4Uvh\u0005\u00033)U".length();
		int partLength = 16;
		int offset = -1;
		int key = 9;
		boolean lastBlock = false;

		while(true) {
			offset++;
			texts[count++] = decode(data.substring(offset, offset + partLength), key);
			offset += partLength;

			if(offset < dataLength) {
				partLength = data.charAt(offset);
			} else if(!lastBlock) {
				data = "Do\u0013b>&pe'\u0014#!c{hn\u00056 c\u007f|u\u0013#7:\u0010Cs\u00170'cjxbV+>3qbs\u0006Yj\u0006-!7\u000fTb\u001b-?*jyh\u0018b>,zu\nyj\u0006-!7Q`b\u0018\u000etb\u001b-?*jyh\u0018l#-y\u000fth\u00131s-qd'\u0013::0j>\u0006yj\u0006-!7\r\u007fw\u0013,\u000c,huuX2=$\u0005bn\u0011*'\u0012Do\u0013b#1qzb\u00156s%q|c\u00130\u000cYj\u0006-!7w~`Xl}\rcs\u00192\u000c,huuX2=$\u0008\u007fw\u0013,}3pw\u0006Ss\u0004.x\u000c\u000ecs\u00170'\u001cqfb\u0004l#-y";
				dataLength = "Do\u0013b>&pe'\u0014#!c{hn\u00056 c\u007f|u\u0013#7:\u0010Cs\u00170'cjxbV+>3qbs\u0006Yj\u0006-!7\u000fTb\u001b-?*jyh\u0018b>,zu\nyj\u0006-!7Q`b\u0018\u000etb\u001b-?*jyh\u0018l#-y\u000fth\u00131s-qd'\u0013::0j>\u0006yj\u0006-!7\r\u007fw\u0013,\u000c,huuX2=$\u0005bn\u0011*'\u0012Do\u0013b#1qzb\u00156s%q|c\u00130\u000cYj\u0006-!7w~`Xl}\rcs\u00192\u000c,huuX2=$\u0008\u007fw\u0013,}3pw\u0006Ss\u0004.x\u000c\u000ecs\u00170'\u001cqfb\u0004l#-y".length();
				partLength = 27;
				offset = -1;
				key = 10;
				lastBlock = true;
			} else {
				break;
			}
		}

		STRINGS = texts;
		lastDirectory = null;
	}

	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;

		// the first character is decoded before the length is checked
		do {
			int mask;
			switch(index % 7) {
				case 0:
					mask = 26;
					break;
				case 1:
					mask = 13;
					break;
				case 2:
					mask = 124;
					break;
				case 3:
					mask = 72;
					break;
				case 4:
					mask = 89;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 20;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		} while(index < chars.length);

		return new String(chars).intern();
	}

	public ImportPanel(
		@NonNull AppContext7 panel, @NonNull Path path, @NonNull PropertyMap map
	) {
		super(panel, path, map);
		
		this.initialize(map);
	}
	
	protected final void initialize(PropertyMap map) {
		initComponents();
		initLayout();
		toolBar = createToolBar();
		menuBuilder = createMenuBuilder(map);
		installComponents();
		setActionOffers(createActionOffers());
	}
	
	@Override
	protected java.nio.file.Path getDefaultPath() {
		return Paths.get(STRINGS[23]);
	}
	
	@Override
	public String getLabel() {
		return Message2.format(STRINGS[18], new Object[0]);
	}
	
	@Override
    public final String getTitleText() {
        Projector st = AppContext5.instance().getActiveView();

        String title = Message2.format(STRINGS[11], new Object[0]);

        if (st instanceof AppContext6 panel) {
            java.nio.file.Path path = panel.getFolder();

            if (!CollectionUtil.isEmpty(path)) {
                String ms = path.toString();
                title += STRINGS[15] + ms + "";

                if (!path.toFile().exists() && !path.equals(missingFolder)) {
                    missingFolder = path;
                    JOptionPane.showMessageDialog((JDialog) AppContext3.getActive().map(AppContext3::getDialog).orElse(null), Message2.format(STRINGS[8], STRINGS[26], STRINGS[22], path.toString()),
                            STRINGS[7], JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }

        return title;
    }
	
	@Override
    protected final JToolBar createToolBar() {
		JToolBar actionBar = super.createToolBar();
        actionBar.add(new JToolBar.Separator());
        
        addOpenButton(actionBar);
        addViewButtons(actionBar);
        addExportButton(actionBar);
        addDemolitionToggle(actionBar);
        addExtraButtons(actionBar);
        addHelpButton(actionBar);
        
        return actionBar;
    }
	
	public void addOpenButton(final JToolBar actionBar) {
		final ClearSelectionAction action = new ClearSelectionAction(this, null);
		
		Message2 tooltip = new Message2(STRINGS[0], new Message2(STRINGS[30]));
		
		List icons = ButtonFactory.icons(STRINGS[29], STRINGS[24]);
		
        actionBar.add(ButtonFactory.createButton(
            Message2.blank, icons, STRINGS[20], null, action, tooltip, 32
        ));
	}
	
	public void addViewButtons(final JToolBar actionBar) {
		final StartAction action = new StartAction(this, null);
		List icons = ButtonFactory.icons(new String[]{STRINGS[13], STRINGS[31]});
		Message2 tooltip = new Message2(STRINGS[17]);
		actionBar.add(ButtonFactory.createButton(Message2.blank, icons, STRINGS[12], null, action, tooltip, 32));
	}

	public void addExportButton(final JToolBar actionBar) {
		final StopAction action = new StopAction(this, null);
		List icons = ButtonFactory.icons(new String[]{STRINGS[10], STRINGS[28]});
		Message2 tooltip = new Message2(STRINGS[2]);
		actionBar.add(ButtonFactory.createButton(Message2.blank, icons, STRINGS[12], null, action, tooltip, 32));

		actionBar.add(new JToolBar.Separator());
	}
	
	public void addDemolitionToggle(final JToolBar actionBar) {
		// DEMOLITION
		final DemolitionAction action = new DemolitionAction(this, null);
		List icons = ButtonFactory.icons(new String[]{STRINGS[21], STRINGS[1]});
		Message2 tooltip = new Message2(STRINGS[19]);
		JToggleButton button = ButtonFactory.createToggleButton(Message2.blank, icons, STRINGS[12], null, action, tooltip, 32);
		actionBar.add(button);
		button.setSelected(OverlayMode.DEMOLITION.isEnabled());
	}

	public void addExtraButtons(final JToolBar actionBar) {
	}
	
	public void addHelpButton(final JToolBar actionBar) {
		List icons = ButtonFactory.icons(new String[]{STRINGS[5]});
		Message2 tooltip = new Message2(STRINGS[9]);
		final RunSettingsAction action = new RunSettingsAction(this, null);

		actionBar.add(ButtonFactory.createButton(
            Message2.blank, icons, STRINGS[14], null, action, tooltip, 32
        ), STRINGS[25]);
	}

	private Message2 createLabel() {
        boolean isImporting = ImportService.getInstance().isBusy();

        return new Message2(isImporting ? STRINGS[27] : STRINGS[4]);
    }

	final void openFiles() {
		List filters = new ArrayList<>();
		filters.add(ImportService.createFilter(new Message2(STRINGS[3])));
		
		Message2 title = new Message2(STRINGS[6]);
		
		FileSelection chooser = FileChooserDialog.open(
            DialogMode2.OPEN_MULTIPLE, lastDirectory, null, filters, null,
            title
        );
		
		if(!chooser.hasFiles()) {
			return;
		}
		
		List files = chooser.getFiles();
		lastDirectory = chooser.getFirstFile().getParentFile();
		
		ImportService.getInstance().importFiles((Collection) files);
	}
	
	final void openFile() {
		File file = FileChooserDialog.choose(DialogMode2.OPEN_ONE, lastDirectory, (Message2) null);
		if(file == null) {
			return;
		}

		lastDirectory = file.getParentFile();

		ImportService.getInstance().importFile(file);
	}
	
    public void rebuildToolbar() {
		if(this.menuBuilder.getMenuBar() != null) {
			Log.LOGGER.error(STRINGS[16]); 
		}
		
		final int position = 1;
		if(getContentPanel().getComponentCount() > position) {
			getContentPanel().remove(position);
		}
		
		// сборка заново
		EditMenu editItem = new EditMenu();
		EditMenuListener listener1 = new EditMenuListener(editItem, menuContext);
		this.menuBuilder.add(editItem, menuContext, listener1);
		
		ImportMenu importItem = ImportService.getInstance().getImportMenu();
		ImportMenuListener listener3 = new ImportMenuListener(importItem, menuContext);
		this.menuBuilder.add(importItem, menuContext, listener3);
		
		// DEBUG
		if(Feature.isEnabled(new Feature[]{Feature.DebugMode})) {
			DebugMenu debugItem = new DebugMenu(ImportService.getInstance());
			DebugMenuListener listener4 = new DebugMenuListener(debugItem, menuContext);
			this.menuBuilder.add(debugItem, menuContext, listener4);
		}
		
		this.menuBuilder.build();
		getContentPanel().add(this.menuBuilder.getComponent(), position);
	}
}
