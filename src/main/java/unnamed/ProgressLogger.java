/*
 * ProgressLogger observes a Base_ProgressStatus for a LoadContext. Each value change is scaled and
 * handed to the owner's progressListener. On completion it logs the stored message, inserted into
 * a fixed format, at info level.
 */
package unnamed;

import cadex.Base_ProgressStatus;

final class ProgressLogger extends Base_ProgressStatus.Observer {
    private String message;
    final LoadContext owner;


    public ProgressLogger(LoadContext owner, String message) {
        this.owner = owner;
                this.message = message;
    }

    @Override
    public void Completed(Base_ProgressStatus progress)
    {
        // The single stored message fills the format's placeholder through CollectionUtil.format.
        String m = CollectionUtil.format(MESSAGE_FORMAT, new Object[] { message });
        Log.logger.info(m);
    }

    @Override
    public void ChangedValue(Base_ProgressStatus progress)
    {
        // Progress is scaled to a fifth, so a value of 50 is reported as 10.0;
        // owner.progressListener must be non-null when this runs.
        float v = progress.Value() * 0.2f;
        owner.progressListener.accept(v);
    }

    private static final String MESSAGE_FORMAT = decode(",(*B\\iY3", 124);

    // Reverses the XOR masking of a constant string.
    private static String decode(String text, int seed)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 7)
            {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 30;
                    break;
                case 4:
                    key = 82;
                    break;
                case 5:
                    key = 112;
                    break;
                default:
                    key = 68;
                    break;
            }
            // The key cycles with index mod 7, and the loop body runs once before the length
            // check, so text must be non-empty.
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
