package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class ProfileFrame extends JFrame {

    private JPanel contentPanel;
    private JPanel topPanel;
    private JPanel identityPanel;
    private JPanel sliderPanel;
    private JPanel timePanel;

    Workspace workspace;
    Account2 account;
    unnamed.Counter   origin   = new unnamed.Counter();
    double   xOffset  = 0.0;
    double   yOffset  = 0.0;
    double   zOffset  = 0.0;
    unnamed.Counter   scale    = VectorMath.defaultScale();
    double   rollAngle= 0.0;
    double            zoom = 0.0;
    double            focus = 0.0;
    double            aperture = 0.0;

    private JSlider xSlider;
    private JSlider ySlider;
    private JSlider zSlider;
    private JSlider pitchSlider;
    private JSlider yawSlider;
    private JSlider rollSlider;
    private JSlider timeSlider;

    private static final String[] strings;

    static {
        String[] decoded = new String[33];
        int count = 0;
        String packed = "O,L\u0008\u0016y\u0011I*J\u0012w\u0014{\u0003D&F&Q%OU:\u0001f\u001e`\u0017\u0002O,\u0008w\u0014{\u0003D&F$\u0008O,L\u0008\u0016y\u0011I\u0008w\u0014{\u0003D'F%\r8\u0010{\u0006\u0003x\u001e4\u0003~\u0008\u000cb\u0008]\u0015r\u0001\u0010\u007f\u0012m\u000ew\u0014{\u0003D'F$]p\u001d\u000ba\u001e\u0011w\u0014{\u0003D&F%Q%OU:\u0001f\u001e`\u0015D\u001ed\u0006\u0010\u007f\tzQv\u0001\u00006\u0014{\u0005v\u001b\ry\u0008\u0004@\u0018z\n\u0001N\u0005R\u001et\u001a\u0017\u0008w\u0014{\u0003D'F$\u0007w\u0014{\u0003D&F\u0005F\u0014d\n\u0010\u0005@\u0018z\n^\u0001M\rw\u0014{\u0003D&F$]p\u001d\u000ba";
        int packedLength = packed.length();
        int chunkLength = 10;
        int position = -1;
        int mask = 63;
        boolean secondPart = false;

        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 78;
                        break;
                    case 2:
                        key = 40;
                        break;
                    case 3:
                        key = 80;
                        break;
                    case 4:
                        key = 91;
                        break;
                    case 5:
                        key = 41;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            position += chunkLength;
            if (position < packedLength) {
                // Each following chunk is prefixed by its length
                chunkLength = packed.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "{\"E'\u007fD)J'\u000c=,\r1@)G1;\u0003}b%Z1\u007fD)\u000f=E 7\r4[9\u000c$>_8A>\u000c51T*N3\u0013\u0007L/@8\u007f\u001c}\u0008n:I&+X/J\u0006\u0003-^;(U\u000bc%O?:I}F>I9\u0005a+A1e\u0006t-^;(p\u0006t-^;(p\u0004u%C9\u0001w\u0008L/@8\u007f\u001d}\u001f\u0008L/@8\u007f\u001d}\u001e\u0008k%O!2H3[";
            packedLength = packed.length();
            chunkLength = 52;
            position = -1;
            mask = 4;
            secondPart = true;
        }
        strings = decoded;
    }

    public ProfileFrame(MainWindow2 mainWindow, final Account2 accountIn) {

        if (accountIn == null) return;
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setBounds(100, 100, 700, 300);
        setPreferredSize(new Dimension(700, 700));
        contentPanel = new JPanel();
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.setContentPane(contentPanel);
        contentPanel.setLayout(new MigLayout("", strings[26], strings[27]));
        this.setAlwaysOnTop(true);
        workspace = mainWindow.getSession();
        account = accountIn;
        final Document2 document = account.getDocument();
        if (document == null) return;

        if (account == null) return;

        topPanel = new JPanel();
        topPanel.setLayout(new MigLayout("", strings[4], strings[0]));
        contentPanel.add(topPanel, strings[19]);

        identityPanel = new JPanel();
        identityPanel.setLayout(new MigLayout("", strings[4], strings[2]));
        identityPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[32], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        topPanel.add(identityPanel, strings[30]);

        JLabel nameLabel = new JLabel(strings[25]);
        identityPanel.add(nameLabel, strings[3]);

        JLabel identityLabel = new JLabel(document.getName());
        identityPanel.add(identityLabel, strings[14]);

        JButton identButton = new JButton(strings[7]);
        identButton.addActionListener(e -> {
            // Set document to initial state
            unnamed.Transform3 initState = new unnamed.Transform3();
            initState.setIdentity();
            document.applyTransform(initState, document.getState(), true, true, true);
            MainWindow2.dispatch(document);
        });
        identityPanel.add(identButton, strings[31]);

        JButton revertButton = new JButton(strings[16]);
        revertButton.addActionListener(e -> reset());
        identityPanel.add(revertButton, strings[5]);

        sliderPanel = new JPanel();
        sliderPanel.setLayout(new MigLayout("", strings[4], strings[2]));
        sliderPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[10], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        topPanel.add(sliderPanel, strings[9]);

        Attribute xStart = account.getPoseAttributes().x;
        Attribute yStart = account.getPoseAttributes().y;
        Attribute zStart = account.getPoseAttributes().z;
        Attribute pitch = account.getPoseAttributes().pitch;
        Attribute yaw = account.getPoseAttributes().yaw;
        Attribute roll = account.getPoseAttributes().roll;

        final Accumulator sliderCount = new Accumulator(0);

        xSlider = createSlider(xStart, sliderCount);
        ySlider = createSlider(yStart, sliderCount);
        zSlider = createSlider(zStart, sliderCount);

        pitchSlider = createSlider(pitch, sliderCount);
        yawSlider = createSlider(yaw, sliderCount);
        rollSlider = createSlider(roll, sliderCount);

        timePanel = new JPanel();
        timePanel.setLayout(new MigLayout("", strings[4], strings[2]));
        timePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[11], TitledBorder.CENTER, TitledBorder.TOP, null, null));
        topPanel.add(timePanel, strings[1]);

        if (account.getTimeRange() != null) {
            PropertyMap oldState = account.getBaseState();
            account.applyState(oldState);
            timeSlider = createTimeSlider();
        }

        account.update();

        if (account.getTimeRange() != null) {
            account.updateTimeline();
        }

        reset();
    }

    @Deprecated
    private void reset() {
        // Reinitialize values and reset document state
        origin.set(0.0F, 0.0F, 0.0F);
        rollAngle = 0.0;
        if (xSlider != null)
            xSlider.setValue((xSlider.getMaximum() + xSlider.getMinimum())/2);
        if (ySlider != null)
            ySlider.setValue((ySlider.getMaximum() + ySlider.getMinimum())/2);
        if (zSlider != null)
            zSlider.setValue((zSlider.getMaximum() + zSlider.getMinimum())/2);
        if (pitchSlider != null)
            pitchSlider.setValue((pitchSlider.getMaximum() + pitchSlider.getMinimum())/2);
        if (yawSlider != null)
            yawSlider.setValue((yawSlider.getMaximum() + yawSlider.getMinimum())/2);
        if (rollSlider != null)
            rollSlider.setValue((rollSlider.getMaximum() + rollSlider.getMinimum())/2);
        if (timeSlider != null) {
            timeSlider.setValue(0);
        }

        applyCamera(true, true);
    }

    private JSlider createTimeSlider() {
        JSlider returnSlider = null;

        JLabel timeLabel = new JLabel(strings[17]);
        timePanel.add(timeLabel, strings[30]);

        long startMillis = account.getStartTime().getTimeInMillis();
        long endMillis = account.getEndTime().getTimeInMillis();
        long diffMillis = (endMillis - startMillis) / 1000L;
        returnSlider = new JSlider(SwingConstants.HORIZONTAL, 0, (int)diffMillis, 0);
        returnSlider.addChangeListener(e -> applyCamera(false, false));
        returnSlider.setMajorTickSpacing((int) diffMillis / 10);
        returnSlider.setPaintTicks(true);
        returnSlider.setPaintLabels(true);
        timePanel.add(returnSlider, strings[8]);

        return returnSlider;
    }

    @Deprecated
    private JSlider createSlider(Attribute sliderAttribute, Accumulator sliderIndex) {
        int[] keys = KeyStateHolder.getKeyState();
        JSlider slider = null;

        if (sliderAttribute.enabled && sliderAttribute.visible) {

            JLabel label = new JLabel(sliderAttribute.name);
            sliderPanel.add(label, strings[15] +sliderIndex.get()+ strings[6]);
            int startValue = (int)(sliderAttribute.min + sliderAttribute.max) / 2;

            slider = new JSlider(SwingConstants.HORIZONTAL, (int)sliderAttribute.min, (int)sliderAttribute.max, startValue);
            assign:
            {
                if (sliderAttribute.name.equals(strings[29])) {
                    xOffset = startValue;
                    if (keys != null) break assign;
                }
                if (sliderAttribute.name.equals(strings[18])) {
                    yOffset = startValue;
                    if (keys != null) break assign;
                }
                if (sliderAttribute.name.equals(strings[12])) {
                    zOffset = startValue;
                    if (keys != null) break assign;
                }
                if (sliderAttribute.name.equals(strings[28])) {
                    zoom = startValue;
                    if (keys != null) break assign;
                }
                if (sliderAttribute.name.equals(strings[13])) {
                    focus = startValue;
                    if (keys != null) break assign;
                }
                if (sliderAttribute.name.equals(strings[22])) {
                    aperture = startValue;
                }
            }

            slider.addChangeListener(new SliderChangeListener(this, startValue, sliderAttribute));

            slider.setMajorTickSpacing((int) sliderAttribute.tickSpacing);
            slider.setPaintTicks(true);
            slider.setPaintLabels(true);
            sliderPanel.add(slider, strings[21]+sliderIndex.get()+ strings[23]);
            sliderIndex.set(sliderIndex.get() + 1);
        }

        return slider;
    }

    // moves the origin or the roll by the slider's distance from its middle
    void pushSlider(Attribute attribute, double offset) {
        PoseAttributes pose = account.getPoseAttributes();
        if (attribute == pose.x) origin.x = offset;
        if (attribute == pose.y) origin.y = offset;
        if (attribute == pose.z) origin.z = offset;
        if (attribute == pose.roll) rollAngle = Math.toRadians(offset);
        applyCamera(false, true);
    }

    @Deprecated
    private void applyCamera(boolean animate, boolean themeParam) {
        // Sends slider values to projector and appropriately orients Document2 instances
        Projector projector = AppContext4.getInstance().getProjector();

        // Apply the new view matrix
        unnamed.Counter viewEye = projector.project(origin, true);
        unnamed.Counter up = projector.project(new unnamed.Counter(1.0, 1.0, 1.0), true);
        up.x = Math.abs(up.x);
        up.y = Math.abs(up.y);
        up.z = Math.abs(up.z);
        geometry.Transform2 viewCenter = new geometry.Transform2();
        viewCenter.setIdentity();
        unnamed.Transform3 fullViewTran = Vectors.buildTransform(viewEye.x, viewEye.y, viewEye.z, rollAngle, scale.x, scale.y, scale.z,
                viewCenter.m03, viewCenter.m13, viewCenter.m23,
                up.x, up.y, up.z);

        final Document2 document = account.getDocument();
        if (document == null) return;

        PropertyMap stateCached = null;
        if (themeParam) stateCached = account.getBaseState();
        if (!themeParam) stateCached = document.getState();

        document.applyTransform(fullViewTran, stateCached, true, animate, true);

        unnamed.Transform3 initiatorViewTran = new unnamed.Transform3(Account2.computeTransform(stateCached, document));
        applyToAccounts(account, fullViewTran, initiatorViewTran, animate);
    }

    @Deprecated
    private void applyToAccounts(Account2 accountIn, unnamed.Transform3 a2b, unnamed.Transform3 i2a, boolean animate) {
        int[] keys = KeyStateHolder.getKeyState();
        // Get children of the account
        ArrayList children = accountIn.getChildren();
        if ((children != null) && (children.size() > 0)) {
            // Get the current bounding box for the document
            BoundingBox currBounds = accountIn.getDocument().getBounds();
            unnamed.Transform3 m = new unnamed.Transform3();
            Iterator i = children.iterator();
            boolean skipCheck = keys == null;
            while (skipCheck || i.hasNext()) {
                skipCheck = false;
                Account2 nextAccount = (Account2)i.next();
                Booking nextBooking = (Booking) nextAccount.getBookings().get(0);
                boolean locked = nextBooking.isLocked();
                Document2 nextDocument = nextAccount.getDocument();
                if (locked) {
                    geometry.Point32 center = nextDocument.getBounds().getCenter();
                    // Locked children away from the current bounds are left as they are
                    if (currBounds.distanceTo(center.x, center.y, center.z) > 0.1 && keys != null) {
                        continue;
                    }
                    if (nextBooking.isLocked()) {
                        int userSelection = JOptionPane.showConfirmDialog(this, strings[20], strings[24], JOptionPane.YES_NO_OPTION);
                        if (userSelection == JOptionPane.YES_OPTION)
                            nextBooking.setLocked(false);
                        else
                            continue;
                    }
                }
                // Compute the child's transform and apply it to its document
                m.setIdentity();

                PropertyMap previousState = nextDocument.getState();
                unnamed.Transform3 previousViewM = new unnamed.Transform3(Account2.computeTransform(previousState, nextDocument));
                m.mul(i2a);
                m.mul(a2b);
                unnamed.Transform3 invIni = new unnamed.Transform3(i2a);
                invIni.invert();
                if (invIni != null) m.mul(invIni);
                applyToAccounts(nextAccount, m, i2a, animate);
                m.mul(previousViewM);

                // Apply new location
                nextDocument.setTransform(m, previousState,animate,  true);
            }
        }
    }

}
