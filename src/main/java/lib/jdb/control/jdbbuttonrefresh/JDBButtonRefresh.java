package lib.jdb.control.jdbbuttonrefresh;

import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import lib.jdb.jdbquery.JDBQuery;

/**
 * Button that runs execQuery on the bound JDBQuery when clicked; it does nothing until setJDBQuery
 * is given a non-null query.
 */
public class JDBButtonRefresh extends JButton implements Serializable{
    
    private JDBQuery jDBQuery = null;

    private boolean actionListenerAdded = false;
    
    public JDBButtonRefresh(){
        super("Atualizar");
        
        // The icon is loaded from the classpath, so the refresh.png resource must be packaged with
        // the library or construction fails.
        super.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/refresh.png")));
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonRefresh(Icon icon) {
        super("Atualizar");
        super.setIcon(icon);
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonRefresh(String text) {
        super(text);
        super.setIcon(new ImageIcon(this.getClass().getResource("/lib/jdb/control/file/refresh.png")));
        // Sets the opacity of the component.
        super.setOpaque(true);
    }
    
    public JDBButtonRefresh(Action a) {
        // Unlike the other constructors, this one leaves opacity and icon to the Action and the
        // look and feel.
        super(a);
        
    }
    
    public JDBButtonRefresh(String text, Icon icon) {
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
    
    /**
     * <p>Executes the query for updating the
     * JDBQuery and any component that are current
     * listening to this.</p>
     * @param evt
     */
    private void jButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Checked again because setJDBQuery(null) clears the field but leaves earlier listeners
        // attached.
        if(this.jDBQuery != null){
            
            jDBQuery.execQuery();
        }
    }
}
