package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The file validation watcher.
 */
public class FileValidationWatcher extends BaseFileWatcher {

    @Nullable
    private EntryMatcher validationHandler;

    @NonNull
    private final ValidationMode validationMode;

    private static final String[] messages;

    static {
        final String[] decoded = new String[14];
        int count = 0;
        // The messages are stored as two blocks of length-prefixed, XOR-masked segments.
        final String[] blocks = { "|uh\u0008 EM(uuOwBK.<mI;M@=hrG9\u000e\n}wA3EP5sue8@A1\u000b}oK?AW|hsMwMI,si\\wBK0x~ZwEJ8<mI;M@=h~[wJA+<}A;AW&\trpF8SJ|jzD>@E(utFwWP=h~\u00088B\u00042yl\u00082JP.e;\u0019\trpF8SJ|jzD>@E(utFwIK8y!\u0008\t\u0012yl\u00081MH9<,\u001auwMw_Y|uh\u00089KP|}u\u00082JP.e;G1\u0004P4y;A:TK.h;N8H@9n", "j\u0011\u0013%[0)\u001f\t\u0019']#&K\u0016\u0017%\u001443^\u000b\u001dk[!gR\u0010\u001c\"R.\"[_\u001d%@5>\u001f\u001a\u001f\u0016\u000bkC&.K\u0016\u0016,\u0014!(M_\u000e*X.#^\u000b\u0011$Z\u0013|\u001e\u0016%[3gM\u001a\u0019/\u0014!.S\u001aX0I\u000er\u0010\u001c\"R.\"[_\u001e\"X\"g\u000b\u001fW\u0015$P.!V\u001a\u001cb\u0006\u001fW\u0016.Cn\u0014k\u0017\u001dkF\"!J\u000c\u0019'\u00140&L_\u000b.Z3" };
        final char[] firstLengths = { '\u001a', '\u002b' };
        final int[] keys = { 14, 109 };
        final int[] masks = { 82, 18, 21, 38, 89, 42, 42 };
        for (int block = 0; block < blocks.length; block++) {
            final String packed = blocks[block];
            int length = firstLengths[block];
            int offset = 0;
            while (true) {
                final char[] chars = packed.substring(offset, offset + length).toCharArray();
                int index = 0;
                do {
                    chars[index] = (char) (chars[index] ^ (keys[block] ^ masks[index % 7]));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                offset += length;
                if (offset >= packed.length()) {
                    break;
                }
                length = packed.charAt(offset);
                offset++;
            }
        }
        messages = decoded;
    }

    @Override
    protected String getDescription() {
        return messages[2];
    }

    public FileValidationWatcher(@NonNull AppContext3 context) throws IOException {
        super(context);

        final int checkMode = EntryTable.getMode();

        final Setting setting = (Setting) AppContext.getInstance().getSetting((Object) messages[1]);
        final String vMode;
        if(setting != null) {
            final Object value = setting.getValue();
            vMode = value != null ? value.toString() : null;
        }else{
            vMode = null;
        }

        if (vMode != null) {
            final ValidationMode mode = ValidationMode.valueOf(vMode);
            switch (mode) {
                case VALIDATION:
                    validationMode = ValidationMode.VALIDATION;
                    validationHandler = new EntryMatcher(this, AppContext.getInstance(), setting, this.context);
                    if (checkMode != 0) {
                        return;
                    }
                    break;
                case MANDATORYVALIDATION:
                    validationMode = ValidationMode.MANDATORYVALIDATION;
                    validationHandler = new EntryMatcher(this, AppContext.getInstance(), setting, this.context);
                    if (checkMode != 0) {
                        return;
                    }
                    break;
                case DEFAULT:
                    validationMode = ValidationMode.DEFAULT;
                    if (checkMode != 0) {
                        return;
                    }
                    break;
                default:
                    validationMode = mode;
                    if (Log.LOGGER != null) {
                        Log.LOGGER.error(messages[4] + mode);
                        if (checkMode != 0) {
                            return;
                        }
                    }
                    break;
            }
        }else {
            validationMode = ValidationMode.DEFAULT;
        }
    }

    private EncodingFactory resolveSource(File file) {
        return null;
    }

    protected boolean accepts(@Nullable File file) {
        return CombinatorFactory.FILE_FILTER.accept(file);
    }

    @Override
    protected OpResult processFile(@NonNull File file, WatchEvent.Kind<Path> kind) {
        final int checkMode = EntryTable.getMode();

        if (accepts(file)) {
            final EntryTable entryTable = context.getEntryTable();

            if (!file.canRead() && file.exists()) {
                Log.LOGGER.error(messages[9], file);
                return OpResult.FAIL;
            } else {
                final Entry entry = entryTable.findEntry(file.toPath(), null);
                if (entry != null) {
                    handleEntry(entry, false);
                    if (checkMode != 0) {
                        Log.LOGGER.debug(messages[6], file);
                    }
                }else {
                    Log.LOGGER.debug(messages[6], file);
                }
                return OpResult.SUCCESS;
            }
        } else {
            return OpResult.SKIP;
        }
    }

    @Override
    protected void processEvents(WatchKey wk, @Nullable Path root) {
        // Get the list of processed file in order to avoid
        // processing twice the same file for double events.
        final int checkMode = EntryTable.getMode();

        final List<Path> processedFiles = new ArrayList<>();
        boolean firstPass = checkMode != 0;
        for (Iterator<WatchEvent<?>> iter = wk.pollEvents().iterator(); firstPass || iter.hasNext(); firstPass = false) {
            final WatchEvent<?> ev = iter.next();

            final Object contextEv = ev.context();
            if (!(contextEv instanceof Path)) {
                continue;
            }

            final Path fileName = (Path) contextEv;
            final Path watchable = ((Path) wk.watchable());
            final Path file = watchable.resolve(fileName);

            if (checkMode == 0) {
                if ((root != null) && (!file.equals(root))) {
                    continue;
                }
            }

            if (!processedFiles.contains(file)) {
                handleEvent(ev, file);
                processedFiles.add(file);
            }
        }
    }

    public boolean handleEntry(final Entry entry, final boolean reFetch) {
        final int checkMode = EntryTable.getMode();

        final EntryTable entryTable = context.getEntryTable();

        switch (entry.getStatus(reFetch)) {
            case ERROR:
                if (checkMode == 0) {
                    return false;
                }
                // falls through
            case NEW:
                if ((entry.getValidationState() != null) && validationMode.isValidationEnabled()) {
                    switch (entry.getValidationState()) {
                        case PENDING: {
                            if ((validationHandler != null) && validationHandler.matches(entry)) {
                                if (validationHandler.isAutomatic() && !validationHandler.isProcessed(entry)) {
                                    entryTable.relocate(entry, entry.getLocation());
                                    validationHandler.submit(entry);
                                    if (checkMode == 0) {
                                        return true;
                                    }
                                }

                                final EventDispatcher2 dispatcher = AppContext3.getCurrent().getEvents();
                                dispatcher.showMessage(new Object[] { messages[5] + entry.getName() + messages[0] });
                                return true;
                            }
                            return false;
                        }
                        case REFUSED: {
                            if ((validationHandler != null) && validationHandler.matches(entry)) {
                                validationHandler.refuse(entry);
                                return true;
                            }
                            return false;
                        }
                        case VALIDATED: {
                            if ((validationHandler != null) && validationHandler.matches(entry)) {
                                validationHandler.validate(entry);
                                return true;
                            }
                            return false;
                        }
                        default: {
                            Log.LOGGER.error(messages[3] + entry.getIdentifier() + messages[12]);
                            return false;
                        }
                    }
                }
                if (entry.getSource() == AppContext.getInstance().getCurrentSource()) {
                    return false;
                }
                notifyCreated(entry);
                if (checkMode == 0) {
                    return false;
                }
                // falls through
            case OUTDATED:
                if ((entry.getValidationState() != null) && validationMode.isValidationEnabled()) {
                    switch (entry.getValidationState()) {
                        case PENDING: {
                            if (validationHandler.isAutomatic()) {
                                if(!validationHandler.isProcessed(entry)) {
                                    entryTable.relocate(entry, entry.getLocation());
                                    validationHandler.submit(entry);
                                    if (checkMode == 0) {
                                        return true;
                                    }
                                }
                            }

                            final EventDispatcher2 dispatcher = AppContext3.getCurrent().getEvents();
                            dispatcher.showMessage(new Object[] { messages[10] + (entry.getName() + messages[8]) });
                            return true;
                        }
                        case REFUSED: {
                            if ((validationHandler != null) && validationHandler.matches(entry)) {
                                if(validationHandler.isProcessed(entry)) {
                                    validationHandler.refuse(entry);
                                    if (checkMode == 0) {
                                        return true;
                                    }
                                }
                                final EventDispatcher2 dispatcher = context.getEvents();
                                final MessageView notice = dispatcher.createNotice(EventType2.REFUSAL_IS_SENT, entry);
                                notice.setComment(messages[13]);
                                dispatcher.publish(notice);
                                context.getEntryTable().attachNotice(entry, notice);
                                return true;
                            }
                            break;
                        }
                        case VALIDATED: {
                            if ((validationHandler != null) && validationHandler.isProcessed(entry)) {
                                validationHandler.validate(entry);
                                return true;
                            }
                            break;
                        }
                        default: {
                            Log.LOGGER.error(messages[7] + entry.getIdentifier() + messages[11]);
                            return false;
                        }
                    }
                } else {
                    notifyModified(entry);
                }
                return false;

            case DELETED: { // handle Deleted
                boolean result = false;
                if (!entry.isTransient() || (entry.getValidationState() != null)) {
                    if (validationHandler != null) {
                        result = validationHandler.matches(entry);
                        if (validationHandler.isProcessed(entry) && entry.getValidationState() == EntryState.REFUSED) {
                            result = checkMode != 0;
                        }
                    } else {
                        result = true;
                    }
                }

                // Notify for any entry that had an impact on the file groups
                if (result) {

                    final Projector projector = entry.getProjector();
                    final ListFactory listFactory = projector != null ? projector.getListFactory() : null;
                    if (listFactory != null) {
                        final Bundle bundle = listFactory.findBundle((long) (int) entry.getGroupId());
                        if (bundle != null) {
                            if (bundle.getItemInfo() != null) {
                                bundle.getItemInfo().refresh();
                            }
                        }
                    }

                    notifyDeleted(entry);
                }

                return result;
            }
            default: {
                return false;
            }
        }
    }

    public void notifyCreated(final Entry entry) {
        if(context == null) {
            return;
        }

        final EventDispatcher2 dispatcher = context.getEvents();
        final MessageView notice = dispatcher.createNotice(EventType2.CREATION, entry);
        dispatcher.publish(notice);
        context.getEntryTable().attachNotice(entry, notice);
        dispatcher.commit(notice);
    }

    public void notifyModified(final Entry entry) {
        if(context == null) {
            return;
        }
        
        final EventDispatcher2 dispatcher = context.getEvents();
        final MessageView notice = dispatcher.createNotice(EventType2.MODIFICATION, entry);
        dispatcher.publish(notice);
        context.getEntryTable().attachNotice(entry, notice);
        dispatcher.commit(notice);
    }

    public void notifyDeleted(final Entry entry) {
        if(context == null) {
            return;
        }

        EventType2 eventType = null;
        if ((validationHandler != null) && entry.getValidationState() != null) {
            if (entry.getValidationState() == EntryState.VALIDATED) {
                eventType = EventType2.FINALIZE_VALIDATION;
            } else if (entry.getValidationState() == EntryState.REFUSED) {
                eventType = EventType2.FINALIZE_REFUSAL;
            }
        } else {
            eventType = EventType2.DELETION;
        }

        if (eventType != null) {
            final EventDispatcher2 dispatcher = context.getEvents();
            final MessageView notice = dispatcher.createNotice(eventType, entry);
            dispatcher.publish(notice);
            context.getEntryTable().attachNotice(entry, notice);
            dispatcher.commit(notice);
        }
    }

    @Nullable
    public EntryMatcher getValidationHandler() {
        return validationHandler;
    }

    public boolean hasValidationHandler() {
        return validationHandler != null;
    }

    public ValidationMode getValidationMode() {
        return validationMode;
    }

    public void updateState(final Entry entry, final boolean reFetch) {
        final int checkMode = EntryTable.getUpdateMode();

        Notifier state = Notifier.NONE;

        final ChangeChecker checker = getValidationHandler();
        if(reFetch) {
            if(checker != null) {
                state = checker.evaluate(entry);
            }
        }

        if (state == Notifier.NONE) {
            switch (entry.getStatus(reFetch)) {
                case NEW:
                case OUTDATED:
                    state = Notifier.NEEDUPDATE;
                    if (checkMode != 0) {
                        break;
                    }
                case UP_TO_DATE:
                    state = Notifier.OK;
                    if (checkMode != 0) {
                        break;
                    }
                case DELETED:
                case ERROR:
                    state = Notifier.ERROR;
                    if (checkMode != 0) {
                        break;
                    }
                default:
                    state = Notifier.NONE;
            }
        }

        final Bundle bundle = entry.getBundle(reFetch);
        final ItemInfo group;
        if (bundle != null) {
            group = bundle.getItemInfo();
        } else {
            group = null;
        }

        if (group != null) {
            group.setState(state, entry.getValidationState() == null ? EncodingFactory.Subscriptions : EncodingFactory.ValidationProcess);
            group.setFlag(ChangeType.GROUP_MODIFIED_LIGHT, false);
        }
    }
}
