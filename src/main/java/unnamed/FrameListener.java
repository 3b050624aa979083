package unnamed;

import java.util.EventListener;

/**
 * Listener of a sequence being played: its start, stop, pause and resume, and its other steps.
 */
public interface FrameListener extends EventListener {

	void onEventA(CalendarEvent e);

	void onEventB(CalendarEvent e);

	void onEventC(CalendarEvent e);

	void onEventD(CalendarEvent e);

	void onEventE(CalendarEvent e);

	void onEventF(CalendarEvent e);

	void onEventG(CalendarEvent e);

	void onEventH(CalendarEvent e);

	void onEventI(CalendarEvent e);

	void onEventJ(CalendarEvent e);

	void onEventK(CalendarEvent e);

	void onEventL(CalendarEvent e);

	void dispatchStart(CalendarEvent e);

	void onEventN(CalendarEvent e);

	void dispatchStop(CalendarEvent e);

	void dispatchPause(CalendarEvent e);

	void onEventQ(CalendarEvent e);

	void dispatchResume(CalendarEvent e);

	void onEventS(CalendarEvent e);

	void onEventT(CalendarEvent e);

	void onEventU(CalendarEvent e);

	void onEventV(CalendarEvent e);

	void onEventW(CalendarEvent e);
}
