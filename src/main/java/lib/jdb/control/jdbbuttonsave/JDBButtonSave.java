package lib.jdb.control.jdbbuttonsave;

import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import lib.jdb.jdbquery.JDBQuery;

/**
 * Button that saves the bound JDBQuery, or hands the save to the application when the query is in
 * manual-save mode.
 */
public class JDBButtonSave extends JButton implements Serializable{
    
    private JDBQuery jDBQuery = null;

    private boolean actionListenerAdded = false;
    
    public JDBButtonSave(){
        super("Salvar");
        
        // The icon is loaded from the classpath, so save24_h.png must be packaged with the library
        // or construction fails.
        super.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/save24_h.png")));
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonSave(Icon icon) {
        super("Salvar");
        super.setIcon(icon);
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonSave(String text) {
        super(text);
        super.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/save24_h.png")));
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonSave(Action a) {
        super(a);
        
    }
    
    public JDBButtonSave(String text, Icon icon) {
        super(text, icon);
        // Sets the opacity of the component.
        super.setOpaque(true);
    }

    /**
     * <p>Sets an object to be observed by
     * the current class.</p>
     * @param jDBQuery
     */
    public void setJDBQuery(JDBQuery jDBQuery){
        this.jDBQuery = jDBQuery;
        
        // The click listener is added once; it acts on the query bound at the time of the click.
        if(this.jDBQuery != null && !actionListenerAdded){
            actionListenerAdded = true;
            super.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButtonActionPerformed(evt);
                }
            });
        }
    }
    
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // A click during an ongoing save is ignored, so repeated clicks start no second save.
        if((this.jDBQuery != null)&&!(jDBQuery.isSaving())){
            
            // Only a row being edited or inserted has pending changes; in any other state the
            // click does nothing.
            if(jDBQuery.isEditing() || jDBQuery.isInserting()){
                
                if(jDBQuery.isSaveManually()){
                    
                    // Here the query does not save itself; the listeners receive which of
                    // inserting and editing is active and do the save.
                    jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                    
                }else{
                    
                    jDBQuery.save();
                }
            }
        }
    }
}
