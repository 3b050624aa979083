package unnamed;

import com.license4j.DefaultFloatingLicenseInvalidHandlerImpl;
import com.license4j.DefaultFloatingLicenseServerConnectionErrorHandlerImpl;
import com.license4j.DefaultOnlineLicenseKeyCheckTimerHandlerImpl;
import com.license4j.License;
import com.license4j.LicenseValidator;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.SwingWorker;

class LicenseCheckWorker extends SwingWorker<License, Integer> {

    private final boolean offline;
    final LicenseParser config;
    private static final String[] texts;

    static {
        String[] decoded = new String[5];
        int count = decodePart("\u000fM\u0014\u0003~B%zO\u0016\u000et[(?\u0003\u001c\u0005tV zN\u0010\tt\u00150'\u0012\u0016J\u001c\u0008\u007fV.z@\u0017\u0008r^k>L\u0011\u0008-\u0019B\u0011\u0003~Ak9L\u0011\u0003tV?zW\u0010Me].zE\u0013\u0002pA\"4D_\u0001xV.4@\u001aMbP9,F\r!\u000eK\u001aMwY$;W\u0016\u0003v\u0015'3@\u001a\u0003rPk3P_\u0003~Ak,B\u0013\u0004u", (char) 29, 98, decoded, 0);
        decodePart("P\u0015D\u0013 \u0005ym\u0013D\u0013#\u0002va\u0013BVo\u0008}a\u001eJ\u0013)\n|h\u0018E", (char) 31, 60, decoded, count);
        texts = decoded;
    }

    // The encoded text is a run of chunks: the first chunk's length is given,
    // every later chunk is preceded by a char holding its length.
    private static int decodePart(String encoded, char firstLength, int key, String[] target, int count) {
        int start = 0;
        char length = firstLength;
        while (true) {
            target[count++] = decodeChunk(encoded.substring(start, start + length), key);
            start += length;
            if (start >= encoded.length()) {
                return count;
            }
            length = encoded.charAt(start);
            start++;
        }
    }

    private static String decodeChunk(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
        } while (++index < chars.length);
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 56;
            case 1:
                return 65;
            case 2:
                return 29;
            case 3:
                return 15;
            case 4:
                return 115;
            case 5:
                return 87;
            default:
                return 41;
        }
    }

    LicenseCheckWorker(final LicenseParser config, boolean offline) {
        super();
        this.config = config;
        this.offline = offline;
    }

    @Override protected void done() {
        Log.logger.info(texts[1]);
    }

    @Override protected License doInBackground() {
        License license = null;

        boolean floating = LicenseManager4.isFloating();
        int status;
        String data;
        if (config.licenseKey == null || offline) {
            data = config.fallbackKey;
            status = config.fallbackMode;
        } else {
            data = config.licenseKey;
            status = 1;
            if (! floating) {
                data = config.fallbackKey;
                status = config.fallbackMode;
            }
        }
        switch (status) {
            case 1:
                license = LicenseValidator.validate(data, config.product.productId, config.product.productVersion, config.product.publicKey, config.product.hashKey, LicenseParser.startDate, config.product.expiryDate);
                break;
            case 2:
            try {
                InetAddress address = InetAddress.getByName(config.serverUrl);
                license = LicenseValidator.validate(config.product.productId, config.product.productVersion, config.product.publicKey, config.product.hashKey, LicenseParser.startDate, config.product.expiryDate,
                                address, config.port, null, new DefaultFloatingLicenseInvalidHandlerImpl(texts[3], true), new DefaultFloatingLicenseServerConnectionErrorHandlerImpl(texts[2], true));
            } catch (UnknownHostException e) {
                Log.logger.error(Log.describe(e));
            }
                break;
            case 3:
                license = LicenseValidator.validate(data, config.product.productId, config.product.productName, config.product.softwareVersion, config.product.buildNumber, LicenseParser.releaseDate);
                break;
            case 4:
            license = LicenseValidator.validate(data, config.product.productId, config.product.productVersion, config.product.publicKey, config.product.hashKey, LicenseParser.startDate, config.product.expiryDate, config.checkInterval,
                                new DefaultOnlineLicenseKeyCheckTimerHandlerImpl(texts[4], false));
                break;
            default:
                Log.logger.error(texts[0], status);
        }
        return license;
    }
}
