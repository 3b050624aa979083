package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.apache.logging.log4j.Logger;

public abstract class ActionOwner implements ItemProvider {

   public static final ActionItem emptyItem;
   public static final int SECTION_MAIN = 1;
   public static final int SECTION_ACTIONS = 2;
   public static final int SECTION_INFO = 3;
   protected static LayoutBuilder titleBuilder;
   protected static int buttonWidth;
   static LayoutBuilder groupTitle;
   private static AtomicBoolean pendingFlag;
   private static AtomicBoolean activeFlag;
   private static final String[] stringTable;

   static {
      // decodes the obfuscated string table, block by block
      String[] table = new String[55];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char partLength = '\u0005';
      int pos = -1;
      int key = 127;
      boolean lastBlock = false;
      while(true) {
         pos++;
         char[] chars = data.substring(pos, pos + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 2;
               break;
            case 1:
               mask = 104;
               break;
            case 2:
               mask = 99;
               break;
            case 3:
               mask = 47;
               break;
            case 4:
               mask = 3;
               break;
            case 5:
               mask = 90;
               break;
            default:
               mask = 110;
               break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            index++;
         } while(index < chars.length);
         table[count++] = new String(chars).intern();
         pos += partLength;
         if(pos < dataLength) {
            partLength = data.charAt(pos);
            continue;
         }
         if(lastBlock) {
            break;
         }
         data = "";
         dataLength = data.length();
         partLength = '\u0017';
         pos = -1;
         key = 29;
         lastBlock = true;
      }
      stringTable = table;
      emptyItem = new ActionItem(new Message2(stringTable[48]), ColumnFactory.EMPTY_KEY, new PlaceholderColumn(null), null);
      titleBuilder = new LayoutBuilder().withLayout(stringTable[8]);
      buttonWidth = 32;
      groupTitle = new LayoutBuilder().withLayout(stringTable[40]).withColumns(stringTable[27]).withRows("").withConstraints("");
      pendingFlag = new AtomicBoolean(false);
      activeFlag = new AtomicBoolean(true);
   }

   @Override
   public JComponent createComponent(ColumnFactory col) {
      return Converter.toComponent(this.createItems(col));
   }

   @Override
   public Item2[] createItems(ColumnFactory col) {
      return new Item2[]{new PanelItem(null, new Item2[]{this.createMainGroup(col)}), new PanelItem(null, this.createGroupList(col)), new PanelItem(null, new Item2[]{this.createReadOnlyRow(col)})};
   }

   @Override
   public String describe(@NonNull ColumnFactory col) {
      List result = new ArrayList();
      addHeaderLines(result);
      String name = col.getTitle();
      result.add(stringTable[36] + name);

      for(Item2 item : this.createItems(col)) {
         item.appendDescription(result, 0);
      }

      return String.join("\n", result);
   }

   private static void addHeaderLines(List<String> lines) {
      lines.add(stringTable[45]);
      lines.add(stringTable[50]);
      lines.add(stringTable[41]);
      lines.add(stringTable[2]);
      lines.add(stringTable[4]);
   }

   @Override
   public PanelItem createMainGroup(ColumnFactory col) {
      List childItems = new ArrayList(25);
      Message2 hint = new Message2(stringTable[52]);
      childItems.addAll(this.createDefaultItems(col));
      List extraItems = this.createExtraItems(col);
      childItems.add((new PanelItem(hint, extraItems)).withState(pendingFlag));
      Item2[] panels = (Item2[])childItems.toArray(new Item2[childItems.size()]);
      return new PanelItem(null, 0, groupTitle, panels);
   }

   public List<Item2> createDefaultItems(ColumnFactory col) {
      return this.createItemsWithStates(col, State.HIDDEN, State.HIDDEN, State.ENABLED, State.ENABLED, State.ENABLED, State.ENABLED, State.HIDDEN, State.ENABLED);
   }

   public List<Item2> createItemsWithStates(ColumnFactory col, State prioritizedState, State transparencyState, State pinState, State colorState, State sizeState, State drawState, State bestWorseState, State nameState) {
      StyleGroup visStyle = new StyleGroup(transparencyState, pinState, colorState, sizeState, drawState, nameState);
      VisibilityGroup visGroup = new VisibilityGroup(prioritizedState, bestWorseState);
      ArrayList group = new ArrayList();
      this.addStyleGroup(col, visStyle, group);
      if(col instanceof ItemCollection) {
         return group;
      } else {
         this.addVisibilityGroup(col, visGroup, group);
         this.addNameItem(col, nameState, group);
         return group;
      }
   }

   private void addVisibilityGroup(ColumnFactory col, VisibilityGroup visGroup, List<Item2> group) {
      List list = this.createVisibilityItems(col, visGroup);
      LayoutBuilder builder = SwingStyles.visibilityGroupLayout();
      builder.withConstraints("");
      group.add(new PanelItem(null, 1, builder, (Item2[])list.toArray(new Item2[list.size()])));
   }

   private void addStyleGroup(ColumnFactory col, StyleGroup visStyle, List<Item2> group) {
      List list = this.createStyleItems(col, visStyle);
      LayoutBuilder builder = SwingStyles.styleGroupLayout();
      builder.withConstraints("");
      group.add(new PanelItem(null, 1, builder, (Item2[])list.toArray(new Item2[list.size()])));
   }

   private void addNameItem(ColumnFactory col, State pinState, List<Item2> group) {
      int flag = Flags.secondary();
      if(pinState == State.HIDDEN) {
         group.add(null);
         if(flag == 0) {
            return;
         }
      }

      Message2 tooltip = Message2.blank;
      List pinOptions = ButtonFactory.options(new String[]{stringTable[25], stringTable[42], stringTable[54], stringTable[11]});
      ButtonFactory pinSpec = new ButtonFactory(tooltip, tooltip, null, pinOptions, Integer.valueOf(16), State.ENABLED, Boolean.valueOf(false), JToggleButton.class, null, null, FieldSpec.DEFAULT_ACTION);
      FieldSpec nameSpec = new FieldSpec(tooltip, tooltip, pinState, JTextField.class, Integer.valueOf(0), Boolean.valueOf(true));
      LayoutBuilder nameBuilder = SwingStyles.rowLayout();
      TextItem nameItem = new TextItem(new Message2(stringTable[7]), ContentType.NAME, ActionKey.SHOWNAME, col, nameBuilder, nameSpec, pinSpec);
      group.add(nameItem);
   }

   protected List<Item2> createStyleItems(ColumnFactory col, StyleGroup visStyle) {
      int flag = Flags.primary();
      List items = new ArrayList();
      if(col instanceof ItemCollection) {
         items.add(null);
         if(flag == 0) {
            items.add(this.createDefaultPropertyItem(col, PropertyKey.COLOR, visStyle.colorState));
         }
      } else {
         items.add(this.createDefaultPropertyItem(col, PropertyKey.COLOR, visStyle.colorState));
      }

      items.add(this.createDefaultPropertyItem(col, PropertyKey.DRAWN, visStyle.drawnState));
      items.add(this.createDefaultPropertyItem(col, PropertyKey.DRAWN_IN_MAP, visStyle.mapState));
      items.add(this.createDefaultPropertyItem(col, PropertyKey.DRAWN_IN_3D, visStyle.threeDState));
      if(visStyle.localizeState == State.HIDDEN) {
         items.add(emptyItem);
         if(flag != 0) {
            return items;
         }
      }

      items.add(this.createLocalizeItem(col, visStyle.localizeState));
      return items;
   }

   private List<Item2> createVisibilityItems(ColumnFactory col, VisibilityGroup visGroup) {
      int flag = Flags.secondary();
      List visItems = new ArrayList();
      if(visGroup.transparencyState == State.HIDDEN) {
         visItems.add(emptyItem);
         if(flag != 0) {
            this.addTransparencyItem(col, visGroup.transparencyState, visItems);
         }
      } else {
         this.addTransparencyItem(col, visGroup.transparencyState, visItems);
      }

      if(visGroup.propagateState == State.HIDDEN) {
         visItems.add(emptyItem);
         if(flag == 0) {
            return visItems;
         }
      }

      this.addPropagateItem(col, visGroup.propagateState, visItems);
      return visItems;
   }

   private void addTransparencyItem(ColumnFactory col, State transparencyState, List<Item2> group) {
      TransparencyItem transparencyItem = new TransparencyItem(new Message2(stringTable[6]), PropertyKey.TRANSPARENCY, col, (new LayoutBuilder()).withLayout(stringTable[14]).withColumns(stringTable[1]).withRows("").withConstraints(stringTable[43]));
      group.add(transparencyItem);
   }

   private void addPropagateItem(ColumnFactory col, State propagateState, List<Item2> group) {
      Message2 tooltip = new Message2(stringTable[26]);
      ButtonFactory propagateSpec = new ButtonFactory(tooltip, Message2.blank, (String)null, Integer.valueOf(0), propagateState, Boolean.valueOf(false), JCheckBox.class);
      Entry2 propagateItem = new Entry2(new Message2(stringTable[35]), AttributeName.PROPAGATE, col, propagateSpec, null);
      group.add(propagateItem);
   }

   private ActionItem createPropertyItem(ColumnFactory col, PropertyKey key, State state, Message2 alwaysTip, Message2 neverTip) {
      if(state == State.HIDDEN) {
         return emptyItem;
      } else {
         switch(key) {
         case COLOR:
            String keyStr = col instanceof ItemInfo?stringTable[18]:stringTable[17];
            return new ActionItem(new Message2(keyStr), PropertyKey.COLOR, col, null);
         case DRAWN_IN_MAP:
            List mapOptions = this.buildSecondOptions();
            ButtonFactory mapSpec = new ButtonFactory(alwaysTip, neverTip, mapOptions, Integer.valueOf(buttonWidth), state, Boolean.valueOf(false), JToggleButton.class);
            return new Entry2(new Message2(stringTable[29]), key, col, mapSpec, null);
         case DRAWN_IN_3D:
            List threeDOptions = this.buildThirdOptions();
            ButtonFactory threeDSpec = new ButtonFactory(alwaysTip, neverTip, threeDOptions, Integer.valueOf(buttonWidth), state, Boolean.valueOf(false), JToggleButton.class);
            return new Entry2(new Message2(stringTable[13]), key, col, threeDSpec, null);
         case DRAWN:
            List primaryOptions = this.buildFirstOptions();
            ButtonFactory primarySpec = new ButtonFactory(alwaysTip, neverTip, primaryOptions, Integer.valueOf(buttonWidth), state, Boolean.valueOf(false), JToggleButton.class);
            return new Entry2(new Message2(stringTable[51]), key, col, primarySpec, null);
         default:
            return emptyItem;
         }
      }
   }

   protected ActionItem createDefaultPropertyItem(ColumnFactory col, PropertyKey key, State state) {
      return this.createPropertyItem(col, key, state, Message2.blank, Message2.blank);
   }

   protected List<String> buildFirstOptions() {
      return ButtonFactory.options(new String[]{stringTable[44], stringTable[21], stringTable[19]});
   }

   protected List<String> buildSecondOptions() {
      return ButtonFactory.options(new String[]{stringTable[15], stringTable[3], stringTable[31]});
   }

   protected List<String> buildThirdOptions() {
      return ButtonFactory.options(new String[]{stringTable[5], stringTable[28], stringTable[22]});
   }

   public ActionItem createLocalizeItem(ColumnFactory col, State localizeState) {
      ErrorAction2 errorAction = new ErrorAction2(this, "");
      List localizeOptions = ButtonFactory.options(new String[]{stringTable[34], stringTable[47]});
      Message2 tooltip = Message2.blank;
      Message2 cacheNow = new Message2(stringTable[30]);
      ButtonFactory localizeSpec = new ButtonFactory(tooltip, cacheNow, null, localizeOptions, Integer.valueOf(buttonWidth), localizeState, Boolean.valueOf(false), JButton.class, null, null, errorAction);
      String labelKey = col instanceof LocalizedSubject?stringTable[16]:stringTable[49];
      return new Entry2(new Message2(labelKey), ActionKey.LOCALIZE, col, localizeSpec, titleBuilder);
   }

   public List<Item2> createExtraItems(ColumnFactory col) {
      return this.createEmptyItems(col, State.ENABLED, State.ENABLED, State.ENABLED, State.ENABLED);
   }

   public List<Item2> createEmptyItems(ColumnFactory col, State department, State category, State region, State structure) {
      return new ArrayList();
   }

   @Override
   public List<Item2> createGroupList(ColumnFactory col) {
      ArrayList sections = new ArrayList();
      this.collectItems(sections, col);
      List result = new ArrayList();
      result.add((new PanelItem(new Message2(stringTable[24]), 0, (Item2[])sections.toArray(new Item2[0]))).withState(activeFlag));
      return result;
   }

   public boolean collectItems(List<Item2> list, ColumnFactory col) {
      Dispatcher dispatcher = Dispatcher.getInstance();
      if(!dispatcher.isEnabled()) {
         return false;
      } else {
         Consumer<BaseTarget> targetAdder = (target) -> this.addItemFor((Target)target, col, list);
         if(dispatcher.getVerbosity() > 1) {
            Logger logger = Log.logger;
            String name = String.valueOf(col.getContent(ContentType.NAME));
            logger.debug(stringTable[33] + name);
         }

         return dispatcher.collect(targetAdder, col);
      }
   }

   private boolean addItemFor(Target target, ColumnFactory col, List<Item2> list) {
      int flag = Flags.primary();
      Resolution resolution = Dispatcher.resolve(target, col);
      if(resolution != null && resolution.attribute != null) {
         Attribute2 attribute = resolution.attribute;
         collect: {
            if(attribute == Attribute2.ALL_CONFIG) {
               ConfigProperty.all().forEach((property) -> {
                  if(property.getState(col) == State.ENABLED || Dispatcher.hasValue(col.getValue(property))) {
                     list.add(new ActionItem(property.getLabel(), property, col, SwingStyles.rowLayout()));
                  }

               });
               if(flag != 0) {
                  break collect;
               }
            }

            if(col.getState(attribute, (Object)null) == State.ENABLED || Dispatcher.hasValue(col.getValue(attribute))) {
               if(attribute.getType() == ColumnType2.HYPERPATH) {
                  LinkCallback followAction = new LinkCallback(this, "", col, attribute);
                  list.add(ColumnType2.createLinkItem(attribute.getLabel(), attribute, ActionKey.FOLLOW_LINK, col, followAction));
                  if(flag != 0) {
                     break collect;
                  }
               }

               ActionItem actionItem = new ActionItem(attribute.getLabel(), attribute, col, SwingStyles.rowLayout());
               list.add(actionItem);
            }
         }

         Logger logger = Log.logger;
         String name = attribute.name();
         logger.debug(stringTable[23] + name);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public Item2 createReadOnlyRow(ColumnFactory descColumn) {
      return this.createEditRow(descColumn, State.READ_ONLY, State.ENABLED, State.READ_ONLY);
   }

   public Item2 createEditRow(ColumnFactory col, State createdState, State pinState, State modifiedState) {
      LayoutBuilder createdBuilder = new LayoutBuilder(stringTable[9], stringTable[32], stringTable[10]);
      LayoutBuilder modifiedBuilder = SwingStyles.rowLayout();
      LayoutBuilder unpinBuilder = new LayoutBuilder(stringTable[12], stringTable[37], "");
      unpinBuilder.withConstraints(stringTable[38]);
      List pinOptions = ButtonFactory.options(stringTable[0], stringTable[46]);
      FieldSpec createdSpec = new FieldSpec(Message2.blank, Message2.blank, createdState, JTextField.class);
      ButtonFactory pinSpec = new ButtonFactory(Message2.blank, Message2.blank, pinOptions, Integer.valueOf(32), pinState, Boolean.valueOf(false), JButton.class);
      FieldSpec modifiedSpec = new FieldSpec(Message2.blank, Message2.blank, modifiedState, JTextField.class);
      Item2 createdItem = createdState != null?new TextItem(new Message2(stringTable[53]), ContentType.CREATOR, col, createdSpec, modifiedBuilder):emptyItem;
      Item2 pinItem = pinState != null?new Entry2(new Message2(stringTable[20]), ActionKey.REMOVE, col, pinSpec, unpinBuilder):emptyItem;
      Item2 modifiedItem = modifiedState != null?new TextItem(new Message2(stringTable[39]), ContentType.DATE_CREATED, col, modifiedSpec, modifiedBuilder):emptyItem;
      return new PanelItem(Message2.blank, 2, createdBuilder, createdItem, pinItem, modifiedItem);
   }
}
