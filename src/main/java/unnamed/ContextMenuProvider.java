package unnamed;

import annotations.Localized;

import java.util.ArrayList;
import java.util.List;

@Localized
public class ContextMenuProvider implements PassListener, ComponentUtils, Attributed, Resolver, Drawable {

    private static final String EMPTY = "";

    private static final String[] labels;

    // decodes the obfuscated label table, first block with key 74, second block with key 3
    static {
        String[] q = new String[32];
        int count = 0;
        String base = "R\u00076bK\u0007\u0017O\r-`]\u0006-E\u001a+a@ZcE\u0006'mE\u0007<H\t\u0004H\u0001&k\u0016O\r-`]\u0006-E\u001a+a@ZcI\u001e'`\u0000Y\"A\u0018O\r-`]\u0006-E\u001a+a@ZcB\u000b.kZLbV\u0000%\u0017O\r-`]\u0006-E\u001a+a@ZcR\u00076bK\u0007<H\t\u0019O\r-`]\u0006-E\u001a+a@ZcG\n&#OE \u0008\u001e,i\u0007C\u00006|GL?\u001eg\n&.ZA)\u0006\u00076kCZlR\u0001bzFLlU\u000b.kM]%I\u0000\u0004H\u0001&k\u0015O\r-`]\u0006-E\u001a+a@ZcG\n& ^G+\u0007r\u00076bK\u0013l\u0007c\n+z\u0000\u0007b\u0004H\u0001&k\u0004R\u000f1e\u0010e\u001b0|KG8\u0006\u001a+zBLl]\u0013\u0008i\u001e'`\u000eR|[\u0007t\u000b$|KZ$\u0016O\r-`]\u0006-E\u001a+a@ZcC\n+z\u0000Y\"A\u0010t\u000b/aXLlR\u0006'.G])K\u001d\u0017O\r-`]\u0006-E\u001a+a@ZcR\u00076bK\u0007<H\t\u0004j\u0001!e\rj\u0001!e\u000e\u0006lS\u0000.aMB\nu\u000b.kM]l]^?\u000bc\n+z\u000eR|[@l \u0016O\r-`]\u0006-E\u001a+a@ZcI\u001e'`\u0000Y\"A\u0016O\r-`]\u0006-E\u001a+a@ZcC\n+z\u0000Y\"A\u0004H\u0001&k\rK\u000b,{kQ8C\u00001gAG\u0004i\u001e'`\u0004R\u000f1e";
        int len = base.length();
        char i = '\u0006';
        int idx = -1;
        int key = 74;
        boolean secondBlock = false;

        while (true) {
            idx++;
            char[] st = base.substring(idx, idx + i).toCharArray();
            int l = 0;
            do {
                int mx;
                switch (l % 7) {
                    case 0:
                        mx = 108;
                        break;
                    case 1:
                        mx = 36;
                        break;
                    case 2:
                        mx = 8;
                        break;
                    case 3:
                        mx = 68;
                        break;
                    case 4:
                        mx = 100;
                        break;
                    case 5:
                        mx = 99;
                        break;
                    default:
                        mx = 6;
                        break;
                }
                st[l] = (char) (st[l] ^ (key ^ mx));
                l++;
            } while (l < st.length);

            q[count++] = new String(st).intern();
            if ((idx += i) < len) {
                i = base.charAt(idx);
                continue;
            }
            if (secondBlock) {
                break;
            }
            base = ".Cog\u0013\u000f%\u001bOng\u0014\u0005i\nD\u007f.\u0008\u000e";
            len = base.length();
            i = '\u0014';
            idx = -1;
            key = 3;
            secondBlock = true;
        }

        labels = q;
    }

    private HostView host;
    private BaseObject node;
    
    public HostView getHost() {
        return this.host;
    }
    
    public BaseObject getNode() {
        return this.node;
    }
    
    public boolean isAvailable() {
        return true;
    }
    
    @Localized
    public Object getAttribute(final String field) {
        if (this.node == null) {
            return null;
        }
        return CellValueReader.read(field, this.node);
    }
    
    public Object getAttributeText(final String field) {
        final Object obj = this.getAttribute(field);
        if (obj == null) {
            return new String("");
        }
        return obj.toString();
    }
    
    public Object getResolved(final String name) {
        if (this.node == null) {
            return null;
        }
        if (this.node.getResolver() == null) {
            return null;
        }
        return this.node.getResolver().evaluate(name);
    }
    
    public String getResolvedText(final String name) {
        if (this.node == null) {
            return "";
        }
        if (this.node.getResolver() == null) {
            return "";
        }
        final Object value = this.node.getResolver().evaluate(name);
        return (value != null) ? value.toString() : "";
    }
    
    public ContextMenuProvider(final HostView host, final BaseObject node) {
        this.host = host;
        this.node = node;
    }
    
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<MenuEntry> getMenuEntries(final PopupMenu menuBuilder) {
        final int[] uc = ToolbarPanel2.getMarks();

        final CellValueReader selenium = new CellValueReader(
                labels[28], this.host.getCurrent());
        if (selenium.lookup(this.host.getCurrent()) != null) {
            final Object extension = selenium.getValue();
            if (extension != null) {
                final CellValueReader matcher = new CellValueReader(labels[7],
                        extension);
                if (matcher.matches(extension, menuBuilder) != null) {
                    return (List<MenuEntry>) matcher.extract(
                            menuBuilder.apply(this));
                }
            }
        }
        final List<MenuEntry> items = new ArrayList<MenuEntry>();
        if (this.node == null) {
            return items;
        }
        final BaseObject resolved = ItemTexts.find(this.node);
        final AppContext3 context = this.node.getContext();
        final Options options = context.getOptions();
        {
            final String filename = labels[29];
            final String icon = labels[25];
            final PropertyMap properties = new PropertyMap();
            properties.put(labels[9], this.node);
            final Runnable runnable = () -> context.open(
                    this.node, null, false, ColorDefaults.waterReflections);
            items.add(new MenuEntry2(new Message2(filename), icon, runnable));
        }
        DistanceFieldUtils.addRefreshItem(this.node, false, items);
        if (context.canEdit() && options != null) {
            final String filename = labels[12];
            final String icon = labels[18];
            final Runnable runnable = () -> context.open(
                    this.node, options, null);
            items.add(new MenuEntry2(new Message2(filename), icon, runnable));
            items.add(new MenuSeparator());
        }
        if (resolved != null) {
            {
                final String filename2 = labels[23];
                final String icon2 = "";
                final Runnable runnable2 = () -> AppContext4.instance().select(resolved);
                items.add(new MenuEntry2(new Message2(filename2,
                        resolved.getName()), icon2, runnable2));
            }
            {
                final String filename2 = labels[16];
                final String icon2 = labels[3];
                final PropertyMap properties2 = new PropertyMap();
                properties2.put(labels[2], resolved);
                final Runnable runnable2 = () -> context.open(resolved, 
                        null, false, ColorDefaults.waterReflections);
                items.add(new MenuEntry2(new Message2(filename2,
                        resolved.getName()), icon2, runnable2));
            }
            DistanceFieldUtils.addRefreshItem(resolved, false, items);
            if (context.canEdit() && options != null) {
                final String filename2 = labels[24];
                final String icon2 = labels[26];
                final Runnable runnable2 = () -> context.open(
                        resolved, options, null);
                items.add(new MenuEntry2(new Message2(filename2,
                        resolved.getName()), icon2, runnable2));
            }
            items.add(new MenuSeparator());
        }
        if (this.node.hasItems()) {
            final String filename3 = labels[23 - 4];
            final String icon3 = labels[8 - 4];
            final MenuEntry item = new MenuEntry2(new Message2(
                    filename3), icon3, () -> this.node.remove());
            items.add(item);
            items.add(new MenuSeparator());
        }
        if (Feature.PLATINE_DETECTION.isEnabled()) {
            {
                final String filename4 = labels[17];
                final String icon4 = null;
                final Runnable runnable4 = () -> {
                    final NodeRefresher worker = new NodeRefresher(this.node);
                    worker.prepare();
                    AppContext4.instance().submit(worker, null);
                };
                items.add(new MenuEntry2(
                        new Message2(
                                filename4), icon4, runnable4));
            }
            final List<BaseObject> selection = new ArrayList<BaseObject>();
            selection.add(this.node);
            {
                final String filename5 = labels[31];
                final String icon5 = labels[10];
                final Runnable runnable5 = () -> this.host.getTarget().addAll(
                        selection);
                final MenuEntry2 addNode = new MenuEntry2(
                        new Message2(filename5), icon5, runnable5);
                addNode.setEnabled(this.node.hasAccess((byte) 2));
                items.add(addNode);
            }
            if (this.node.hasItems()) {
                final String filename6 = labels[8];
                final String icon6 = labels[6];
                final Runnable runnable6 = () -> this.host.getTarget().addNode(
                        this.node);
                final MenuEntry2 addNode2 = new MenuEntry2(
                        new Message2(
                                filename6), icon6, runnable6);
                addNode2.setEnabled(this.node.hasAccess((byte) 2));
                items.add(addNode2);
            }
            items.add(new MenuSeparator());
            this.addTitleOptions(items);
            items.add(new MenuSeparator());
            final boolean writable = this.node.isWritable();
            
            final String filename8 = (writable && uc != null ? labels[21] : labels[22]);
            final String icon8 = null;

            final Runnable runnable8 = () -> this.node.setFlag(
                    !writable, true);
            items.add(new MenuEntry2(new Message2(
                    filename8), icon8, runnable8));
        }
        else {
            this.addTitleEntry(items);
        }
        return items;
    }
    
    private void addTitleEntry(final List<MenuEntry> items) {
        if (this.node == null) {
            return;
        }
        if (CollectionUtil.isNullOrEmpty(this.node.getTitle())) {
            return;
        }
        final String title = this.node.getTitle().trim();
        final Message2 message = new Message2(
                labels[11] + title);
        final MenuEntry item = new MenuEntry2(message, true, 
                labels[20],
                null);
        items.add(item);
    }
    
    private void addTitleOptions(final List<MenuEntry> items) {
        final int[] uc = ToolbarPanel2.getMarks();

        final String[] titles = BaseObject.titlePresets;
        if (titles == null) {
            return;
        }
        for (int i = 0, length = titles.length; i < length || (uc == null && i == 0);
                ++i) {
            final String entry = titles[i];
            if (entry.equals("") && uc != null) {
                continue;
            }
            final String title = entry.trim();
            String filename = labels[0] + title;
            final Message2 message = new Message2(filename);
            String icon = labels[5];
            boolean selected = false;
            if (message.toString().equals(this.node.getTitle())) {
                Log.logger.debug(labels[15], this.node.getTitle());
                if (!title.equals("")) {
                    selected = true;
                    icon = labels[1];
                }
            }
            final Runnable runnable = () -> this.node.rename(message.toString());
            final MenuEntry2 contextMenuEntry = new MenuEntry2(message,
                    selected, icon, runnable);
            contextMenuEntry.setEnabled(this.node.hasAccess((byte) 2));
            items.add(contextMenuEntry);
        }
    }
    
    @Override
    public void onOpen(final PassEvent event) {
        final BackgroundTask task = (BackgroundTask) event.getSource().get(
                labels[14]);
        if (task == null) {
            return;
        }
        final PropertyMap properties = task.getProperties();
        if (properties == null) {
            return;
        }
        final BaseObject not = (BaseObject) properties.get(
                labels[27]);
        if (not != this.node) {
            return;
        }
        this.host.refresh(this.node);
    }
    
    @Override
    public void onClose(final PassEvent event) {
        final BackgroundTask task = (BackgroundTask) event.getSource().get(
                labels[30]);
        if (task == null) {
            return;
        }
        final PropertyMap properties = task.getProperties();
        if (properties == null) {
            return;
        }
        final BaseObject not = (BaseObject) properties.get(
                labels[13]);
        if (not != this.node) {
            return;
        }
        this.host.refresh(this.node);
    }
    
    @Override
    public void onUpdate(final PassEvent event) {
        final BackgroundTask task = (BackgroundTask) event.getSource().get(
                labels[14]);
        if (task == null) {
            return;
        }
        final PropertyMap properties = task.getProperties();
        if (properties == null) {
            return;
        }
        final BaseObject not = (BaseObject) properties.get(
                labels[27]);
        if (not != this.node) {
            return;
        }
        this.host.refresh(this.node);
    }
    
    @Override
    public void onSkip(final PassEvent event) {
    }
    
    @Override
    public void onStart(final PassEvent event) {
    }
    
    @Override
    public void onFinish(final PassEvent event) {
    }
    
    @Override
    public void onCancel(final PassEvent event) {
    }
    
    @Override
    public Object evaluate(final String name, final String... args) {
        if (this.node == null) {
            return "";
        }
        return this.node.evaluate(name, args);
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof BaseObject) {
            return this.node == obj;
        }
        return super.equals(obj);
    }
}
