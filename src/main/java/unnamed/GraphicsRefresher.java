/*
 * Restores or adjusts the shared color defaults according to the three flags set at construction,
 * then tells each context that graphics settings changed.
 */
package unnamed;

public class GraphicsRefresher {
    private boolean reset;
    private boolean flag;
    private boolean apply;
    public GraphicsRefresher(boolean reset, boolean flag, boolean apply){
        this.reset = reset;
        this.flag = flag;
        this.apply = apply;
    }
    public void refresh(){
        boolean cbvMode = Defaults.isSecondaryMode();
        PovPanel panel = PovPanel.getActivePanel();
        // True only when there is an active panel whose format is not gray.
        boolean img = (
                panel != null
                        && panel.currentFormat().getColorMode() != ColorMode.GRAY
        );
        if(reset){
            ColorDefaults.restoreDefaults();
        }
        // In secondary mode adjustments follow even a reset; with apply, brightness and contrast
        // change only in that mode.
        if(!reset || cbvMode){
            if(apply){
                ColorDefaults.adjustSaturation(flag);
                if(cbvMode){
                    ColorDefaults.adjustBrightnessAndContrast(flag,img);
                }
            }else{
                ColorDefaults.adjustBrightnessAndContrast(flag,img);
            }
        }
        AppContext3.forEach(c -> c.onAction(ActionType.ON_UPDATE_GRAPHICAl_SETTINGS,this));

    }
}
