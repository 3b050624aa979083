package unnamed;

import java.util.EventListener;

/**
 * Listener of a sequence being played: its start, stop, pause and resume, and its other steps; the events
 * carry their values as properties.
 */
public interface FrameListener extends EventListener {

	void onEventA(ProgressEvent2 e);

	void onEventB(ProgressEvent2 e);

	void onEventC(ProgressEvent2 e);

	void onEventD(ProgressEvent2 e);

	void onEventE(ProgressEvent2 e);

	void onEventF(ProgressEvent2 e);

	void onEventG(ProgressEvent2 e);

	void onEventH(ProgressEvent2 e);

	void onEventI(ProgressEvent2 e);

	void onEventJ(ProgressEvent2 e);

	void onEventK(ProgressEvent2 e);

	void onEventL(ProgressEvent2 e);

	void dispatchStart(ProgressEvent2 e);

	void onEventN(ProgressEvent2 e);

	void dispatchStop(ProgressEvent2 e);

	void dispatchPause(ProgressEvent2 e);

	void onEventQ(ProgressEvent2 e);

	void dispatchResume(ProgressEvent2 e);

	void onEventS(ProgressEvent2 e);

	void onEventT(ProgressEvent2 e);

	void onEventU(ProgressEvent2 e);

	void onEventV(ProgressEvent2 e);

	void onEventW(ProgressEvent2 e);
}
