package unnamed;

import com.sun.javafx.runtime.VersionInfo;
import com.sun.javafx.webkit.WebConsoleListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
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
        String packed = "";
        int packedLength = ""
                .length();
        char partLength = '\u0004';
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
            packed = "";
            packedLength = ""
                    .length();
            partLength = '%';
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

    private HashMap<String, String> buildScriptParams() {
        final String versionText =
                AppContext5.getInstance().getConfig().getVersionText();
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
        MainWindow.getInstance()
                .windowClosing(null);
    }

    private static void showWindow() {

        final JFrame frame = MainWindow.getFrame();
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

    public static boolean isReady() {
        return ready;
    }

    private static IOException asIoException(final IOException e) {
        return e;
    }
}
