package unnamed;

import model.ClipMode;

import annotations.NonNull;

import app.image.Context;

import unnamed.Counter;
import geometry.Point32;

import model.ItemActions;

import model.ShapeRef;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MenuActions
{
    public static void addSelectionActions(@NonNull final AppContext6 ac, BaseView v, Point p,
        List<MenuEntry> mi, JFrame par)
    {
        if (ac.getScene() == null) return;

        Model model = ac.getModel();
        if (model == null) return;

        final BoundingBox box = model.getBoundingBox(true);
        if (!BoundingBox.isValid(box)) return;

        List<MenuEntry> sgmi = new ArrayList<>();
        addUnionIntersectionItem(sgmi);

        if (p == null) p = v.getMousePosition();

        PickHit cp = v.pickAt(p.x, p.y, Context.STANDARD, true, false, 0, true);
        final Point32 rp = cp != null ? cp.getRootMap() : null;
        if (rp != null)
        {
            final double TOLERANCE = 0.2;
            final Point32 p32 = Projector.fromRoot(rp, ac);
            String smi2 = strings[11];
            String sti2 = strings[14];
            Runnable f = () -> {

                ItemRef it = SelectionHighlight.findItem(ac, box, p32, TOLERANCE);
                if (par != null)
                {
                    if (it == null || !it.isRelevant())
                    {
                        JOptionPane.showMessageDialog(par, strings[2],
                                strings[8], JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };
            sgmi.add(new MenuEntry2(new Message2(smi2), sti2, f));
        }

        sgmi.add(new MenuSeparator());

        if (v instanceof Options)
        {
            Options v0 = (Options) v;
            addSegmentationItem(v0, sgmi, AppContext5.getInstance().getProjector());
        }

        sgmi.add(new MenuSeparator());
        addResetItem(sgmi);

        if (CollectionUtil.isEmpty(sgmi)) return;

        // set up menu
        String smi1 = strings[15];
        String sti1 = strings[14];
        SubMenu smi = MenuUtils.createSubmenu(new Message2(smi1), sti1);
        smi.setItems(sgmi);
        mi.add(smi);
        mi.add(new MenuSeparator());
    }

    public static boolean appendSelectionItems(@NonNull Body p, List<MenuEntry> mi)
    {
        boolean api = p.isPickable();

        if (api && AppContext5.getInstance().isPickingEnabled(true))
        {
            ItemActions sm = SelectionHighlight.getActions();
            AbstractTool st = sm.getTool(p);
            boolean sc = st instanceof ShapeRef;
            if (sc || st == null)
            {
                ShapeRef sr = sc ? (ShapeRef) st : null;
                List<MenuEntry> mia = new ArrayList<>();
                addIsolateItem(p, mia, sm, sr);
                addExcludeItem(p, mia, sm, sr);
                if (sc) addSwapItem(mia, sm);

                if (mia.isEmpty()) return false;

                for (MenuEntry mi1 : mia)
                {
                    mi1.setVisible(true);
                }
                MenuUtils.addItems(mi, mia);
                return true;
            }
        }
        return false;
    }

    private static void addIsolateItem(final Body p, List<MenuEntry> mi, final ItemActions sm, final ShapeRef sr)
    {
        if (p instanceof ItemRef)
        {
            ItemRef ir = (ItemRef) p;
            if (ir.getClipMode() == ClipMode.EXCLUDE) return;
        }

        ClipMode cm = sr == null ? ClipMode.NONE : sr.getClipMode();
        final ClipMode mode = cm != ClipMode.ISOLATE ? ClipMode.ISOLATE : ClipMode.NONE;
        String smi = BundleMessage.lookupOrKey(strings[4]);
        if (cm != ClipMode.ISOLATE) smi = strings[5];
        else smi = strings[0];

        String sti = strings[18];
        if (cm == ClipMode.ISOLATE) sti = strings[13];

        final Runnable f = () -> SelectionHighlight.setClipMode(p, mode);
        mi.add(new MenuEntry2(new Message2(smi), sti, f));
    }

    private static void addExcludeItem(final Body p, List<MenuEntry> mi, final ItemActions sm, final ShapeRef sr)
    {
        if (p instanceof ItemRef)
        {
            ItemRef ir = (ItemRef) p;
            if (ir.getClipMode() == ClipMode.ISOLATE) return;
        }

        ClipMode cm = sr == null ? ClipMode.NONE : sr.getClipMode();
        final ClipMode mode = cm != ClipMode.EXCLUDE ? ClipMode.EXCLUDE : ClipMode.NONE;
        String smi = strings[3];
        if (cm == ClipMode.EXCLUDE) smi = strings[12];

        String sti = strings[20];
        if (cm == ClipMode.EXCLUDE) sti = strings[10];

        final Runnable f = () -> SelectionHighlight.setClipMode(p, mode);

        mi.add(new MenuEntry2(new Message2(smi), sti, f));
    }

    private static void addUnionIntersectionItem(List<MenuEntry> mi)
    {
        final ItemActions sm = SelectionHighlight.getActions();

        final Consumer<Boolean> f1 = b -> sm.setCombineMode(Boolean.TRUE.equals(b) ? CombineMode.UNION : CombineMode.INTERSECTION);
        final Supplier<Boolean> f2 = () -> sm.getCombineMode() == CombineMode.UNION;

        String str1 = Message2.format(strings[17], new Object[0])
                + CombineMode.UNION + BundleMessage.lookupOrKey(strings[7]) + CombineMode.INTERSECTION;

        String str2 = Message2.format(strings[6], new Object[0])
                + CombineMode.INTERSECTION + BundleMessage.lookupOrKey(strings[22]) + CombineMode.UNION;

       mi.add(MenuModel.createToggle(new BlankMessage(str1), new BlankMessage(str2), f1, f2).withStyle(ToggleStyle.NONE));
    }

    private static void addSegmentationItem(Options v, List<MenuEntry> mi, Projector p)
    {
         MenuEntry2 mi0 = createSegmentationItem(v, p);
         if (mi0 != null) mi.add(mi0);
    }

    private static void addResetItem(List<MenuEntry> mi)
    {
        String smi = strings[16];
        String sti = strings[14];
        final Runnable f = () -> SelectionHighlight.getActions().clearSelection();
        mi.add(new MenuEntry2(new Message2(smi), false, sti, f));
    }

    private static MenuEntry2 createSegmentationItem(Options v, final Projector pr)
    {
        if (!Feature.CloudSegmentation.isEnabled()) return null;

        String smi = null, sti = null;
        Message2 v0 = new Message2(smi = strings[19]);

        sti = strings[1];
        final ItemActions sc = SelectionHighlight.getActions();
        final Runnable f = () -> {
            try
            {
                Counter x = new Counter();
                Point32 c = new Point32();
                v.getCloud().computeBounds(x, c, null, pr);
                c = VectorMath.addMargin(c, x, 10.0);
                x.negate();
                ClipBox s = new ClipBox(c, x);
                sc.addShape(new ShapeRef(s, pr));
            }
            catch (Exception e)
            {
                Log.logger.error
                (
                    Log.format(e)
                );
                    Log.logger.error(strings[21]);
            }
        };

        return new MenuEntry2(v0, sti, f);
    }

    private static void addSwapItem(List<MenuEntry> mi, final ItemActions sm)
    {
        CombineMode f0 = sm.getCombineMode();
        CombineMode f1 = f0 == CombineMode.INTERSECTION ? CombineMode.UNION : CombineMode.INTERSECTION;
        String smi = "" + f0 + BundleMessage.lookupOrKey(strings[9]) + f1;
        String sti = "";
        final Runnable f = () -> sm.setCombineMode(f1);
        mi.add(new MenuEntry2(new Message2(smi), sti, f));
    }

    private static final String[] strings;
    // decodes the encrypted string table from two length-prefixed blocks
    static {
        String[] decoded = new String[23];
        int count = 0;
        String data = "K|A^\u001c*Kt4ON]\"I\u0017qwAGOdF{`GFR8\u0008{xA\\XeWvs\u0015L|K[YkNk4@F\u001c\"S}y\u000eAY9B\u0007]lMEI/B\u0007QgAE]?B\u0007QgAE]?B\t[{CKU%B\"4\u000c8}@ZH.F|4AO\u001c\tKqBL_?Nwz\u000489\u0010\t\u001dqwAGOdF{`GFR8\u0008}lMEI/B5{HO\u0012;I\u007f\u0014KqBL_?\u0007l|K\tU?Bu4FLN.\rQzMEI/B8uIHU%\u001dqwAGOdF{`GFR8\u0008qgAE]?B5{HO\u0012;I\u007f\u0018qwAGOdF{`GFR8\u0008kqBL_?\thzI\tKqBL_?Nwz\u0013[xKHNkSpq\u000eZY'B{`GFR\t[{CKU%B\"4\u0019qwAGOdF{`GFR8\u0008qgAE]?B6d@N\u0018KqBL_?\u0007l|K\tJ\"TqvBL\u001c(KwaJ\u0019qwAGOdF{`GFR8\u0008}lMEI/B6d@N\u001a[{[EXkIw`\u000eZY'B{`\u000e]T.\u0007{xA\\X";
        int length = data.length();
        char chunkLength = '\u000e';
        int position = -1;
        int key = 19;
        boolean lastPart = false;
        while (true)
        {
            position++;
            char[] ca = data.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < ca.length; i++)
            {
                int ib;
                switch (i % 7)
                {
                    case 0: ib = 11; break;
                    case 1: ib = 7; break;
                    case 2: ib = 61; break;
                    case 3: ib = 58; break;
                    case 4: ib = 47; break;
                    case 5: ib = 88; break;
                    default: ib = 52;
                }
                ca[i] = (char) (ca[i] ^ (key ^ ib));
            }
            decoded[count++] = new String(ca).intern();
            if ((position += chunkLength) < length)
            {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) break;
            data = "4qLVD\"Jp8MC\u0010";
            length = data.length();
            chunkLength = '\u000c';
            position = -1;
            key = 31;
            lastPart = true;
        }
        strings = decoded;
    }
}
