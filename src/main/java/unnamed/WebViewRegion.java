package unnamed;

import com.sun.javafx.runtime.VersionInfo;
import com.sun.javafx.webkit.WebConsoleListener;

import app.image.Resource;
import app.image.ScopeType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.concurrent.Worker.State;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.Scene;
import javafx.scene.layout.Region;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JFrame;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

public class WebViewRegion extends Region {
    private final WebView webView = new WebView();
    private final WebEngine engine = webView.getEngine();
    private WebBridge bridge;

    private static boolean ready;
    private static String language;

    private static final Path pagePath;

    private static final String[] strings;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[75];
        int count = 0;
        String packed = "P3xr!\u0003R/g\u0008@:cu-B2@\u000fy>a`d^ ]+~l!\u000c.N\n]:`Q6C?V<c\u0017p-r`0E;T\u007fci!\u000c&G>eud\\4T:\u0005@+vs0\u0005f1~u7\u0005r=xt0\rW0tt)I;G>ch+B\u000fw6dq(M,\u0013.b`(E!J\u0017`7xvdX=Z,7q%K0\u0013>c!7X4A+\u0004{:{q\u0005`+vs0\nF1~u7`4Q:{\u0013d:{b+A0\u0013+x!\tU\u0006F-ad=\ty>a`\u0002tuH\"\u0011p7rb/\u000c3\\-7t4H4G:d\u0006~:cs-O\u000cB*vm-X,\u007f>ud(\u0004[+zm\u0006~:sh1A\u0004mq=.\n@:cN4X<\\1d\u0005@+vs0\u0003\u007f0`\u0006Q-~e#I\tA:dn1^6V,\u0008@:cQ%^4^\u0006F/s`0I\u0011`+vs0\u000c%R8r!(C4W:s\u0004]:`r\u0007{6pi!_!\u0007_6td*O0\u0007E:er-C;\u000e|/rodMuC-xk!O!\rf,rsdM2V1c!?Q\u0008`:cu-B2@\u0007@*gq+^!\u0007P0yu%O!\u0005G6cm!\u000b}:`!4^:Y:tu\u0019[+cq7\u0016z\u001c(`vjA,@*ew!U{P0z.\u0008_>yf1M2V\u000fC3vu\"C'^\trs7E:]\u0008W>c`\u0014M![\u0007`*gq+^!\"c>dr-B2\u0013+\u007fdd\\4A>zd0I'@\u007fcndX=V\u007fg`#I\u0004[:{q\u000b\\/ro\u0014^:Y:tu\u000b@7xv\u0005X\u0006G>eu\u0008\u007f>yf1M2V\u0008d:u!7E!V\u0004}:`r\tg*cn6E4_,\u0006D6ye+[\u0005p3xr!\u0004{6pi\rw0tt)I;G>ch+B\u000fa:td*XuC-xk!O!@\nZ1sd<\u0002=G2{\u0006\u001c7rm4\u0003\u0018|/ro-B2\u0013+\u007fdd_!R-c!3E;W0`\u0007\u007f6td*O0\u0005F1~u7\u0015c>pddO:],xm!\u000c.Nel|dW(\u0007D:ur-X0\tG*cn6E4_,\u0019\u007f0ve-B2\u0013+\u007fdd_!R-c!4M2V\u007fl|\u000eA:td*X\u0005A0}d'X&\n@:cN4X<\\1d\u0007B*vm-X,\np0yu%O!\u0013*d\u0008z2gd6E4_";
        int packedLength = packed
                .length();
        char partLength = '\u0005';
        int offset = -1;
        int key = 91;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 104;
                        break;
                    case 1:
                        mask = 4;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 90;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 14;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            if (secondBlock) {
                break;
            }
            packed = "l\u0003FJ\u000e";
            packedLength = packed
                    .length();
            partLength = '\u0005';
            offset = -1;
            key = 101;
            secondBlock = true;
        }
        strings = decoded;
        pagePath = Paths.get(strings[27], strings[20], strings[6], strings[60]);
    }

    public WebViewRegion() {
        Log.logger.info(strings[68], pagePath);

        this.engine.getLoadWorker().stateProperty().addListener(
                (observable, oldValue, newValue) -> {
                    if (Boolean.FALSE.equals(
                            new File(engine.getLocation())
                                    .getName()
                                    .equals(pagePath.getFileName().toString()))) return;

                    if (State.SUCCEEDED.equals(newValue)) {
                        Log.logger.info(strings[30]);
                        JSObject web = (JSObject) engine.executeScript(strings[55]);
                        JSObject php =
                                (JSObject) engine.executeScript(strings[1]);

                        try {
                            Log.logger.info(strings[47]);
                            buildScriptParams().entrySet().forEach(
                                    entry -> php.call(
                                            strings[28],
                                            entry.getKey(),
                                            entry.getValue()
                                    ));
                            php.call(
                                    strings[23],
                                    strings[64],
                                    new String[] {Message2.translate(strings[18]),
                                                  Message2.translate(
                                                          strings[73])}, 1);
                            php.call(
                                    strings[70],
                                    strings[71],
                                    new String[] {Message2.translate(strings[25]),
                                                  Message2.translate(strings[21]),
                                                  Message2.translate(strings[57]),
                                                  Message2.translate(strings[32])}, 2);
                            bridge = new WebBridge();
                            web.setMember(
                                    strings[26],
                                    bridge);
                        }
                        catch (IOException | JSException e) {
                            Log.logger.error(e.getMessage());
                        }
                    }
                });

        WebConsoleListener.setDefaultListener(
                (view, message, line, source) -> {
                    Log.logger.info(
                            strings[65],
                            source.replaceFirst(strings[22], ""),
                            line,
                            message);
                });

        this.engine.load(
                toFileUrl(pagePath.toString()));
        Log.logger.info(strings[36], this.engine.getUserAgent());
        Log.logger.info(strings[16], VersionInfo.getVersion());
        Log.logger.info(strings[3], VersionInfo.getRuntimeVersion());

        getChildren().add(this.webView);
    }

    private static String toFileUrl(String path) {
        return Paths.get(AppContext.getInstance().getBaseDirectory())
                .resolve(path)
                .toUri()
                .toString();
    }

    @Override protected void layoutChildren() {
        final double w = getWidth();
        final double h = getHeight();
        layoutInArea(
                this.webView, 0, 0, w, h, 0, HPos.CENTER,
                VPos.CENTER);
    }

    @Override protected double computePrefWidth(double height) {
        return 750;
    }

    @Override protected double computePrefHeight(double width) {
        return 500;
    }

    private HashMap<String, String> buildScriptParams() throws IOException {
        final String versionText =
                AppContext2.getConfig().getVersion();
        final String platformVersionText = BuildInfo.getVersionString();
        final String appDataPath = AppContext.getInstance().getDataPath();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(strings[34], versionText);
        paramsMap.put(strings[44], platformVersionText);
        paramsMap.put(strings[40], Message2.translate(strings[15]));
        paramsMap.put(strings[4], Message2.translate(strings[41]));
        paramsMap.put(strings[49], Message2.translate(strings[35]));
        paramsMap.put(strings[69], Message2.translate(strings[59]));
        paramsMap.put(strings[45], appDataPath);
        paramsMap.put(strings[2], Message2.translate(strings[37]));
        paramsMap.put(strings[14], Message2.translate(strings[7]));
        paramsMap.put(strings[19], Message2.translate(strings[10]));
        paramsMap.put(strings[48], Message2.translate(strings[12]));
        paramsMap.put(strings[9], Message2.translate(strings[58]));
        paramsMap.put(strings[67], Message2.translate(strings[54]));
        paramsMap.put(strings[38], Message2.translate(strings[46]));
        paramsMap.put(strings[31], Message2.translate(strings[53]));
        paramsMap.put(strings[33], Message2.translate(strings[63]));
        paramsMap.put(strings[74], Message2.translate(strings[8]));
        paramsMap.put(strings[0], Message2.translate(strings[56]));
        paramsMap.put(strings[50], Message2.translate(strings[11]));
        paramsMap.put(strings[43], Message2.translate(strings[51]));
        paramsMap.put(strings[29], Message2.translate(strings[17]));
        paramsMap.put(strings[39], Message2.translate(strings[72]));
        paramsMap.put(strings[66], Message2.translate(strings[52]));
        paramsMap.put(strings[24], Message2.translate(strings[13]));

        return paramsMap;
    }

    public static void loadLocalization() {
        String language = Message2.getLocale().getLanguage();
        Browser.open(Browser.createUrl(strings[42] + language + strings[61], true));
    }

    public static void close() {
        MainWindowListener.getInstance()
                .windowClosing(null);
    }

    static void showWindow() {
        installPage();

        final JFrame frame = MainWindowListener.getFrame();
        frame.setLocationRelativeTo(AppContext3.getInstance().getWindow());

        Log.logger.info(strings[62]);
        final JFXPanel panel = new JFXPanel();
        frame.add(panel);

        Platform.runLater(
                () -> {
                    Log.logger.info(strings[5]);
                    WebViewRegion region = new WebViewRegion();
                    Scene scene = new Scene(
                            region, 750, 500);
                    panel.setScene(scene);
                });

        Platform.setImplicitExit(false);
    }

    /** Puts the start page the program ships where the page is read from: resources/ under the base folder. */
    private static void installPage() {
        Path page = Paths.get(AppContext.getInstance().getBaseDirectory()).resolve(pagePath);
        try (InputStream in = Resource.openStream(ScopeType.APP_PACKAGE, pagePath.subpath(1, pagePath.getNameCount()))) {
            Files.createDirectories(page.getParent());
            Files.copy(in, page, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.logger.error(e.getMessage());
        }
    }

    public static boolean isReady() {
        return ready;
    }

    private static IOException asIoException(final IOException e) {
        return e;
    }
}
