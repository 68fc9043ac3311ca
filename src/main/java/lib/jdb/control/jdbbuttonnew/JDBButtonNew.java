package lib.jdb.control.jdbbuttonnew;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import lib.jdb.jdbquery.JDBQuery;

/**
 * Swing button that starts a new record on its bound query by calling insert on each click.
 * Constructors set a default label and a classpath icon unless these are given. setJDBQuery
 * attaches one listener on the first non-null binding, and the listener reads the query field
 * whenever it fires, so rebinding just swaps the target.
 */
public class JDBButtonNew extends JButton implements Serializable {
    
    private JDBQuery jDBQuery = null;

    /**
     * Flips to true once and never back, keeping a single insert listener on the button.
     */
    private boolean actionListenerAdded = false;
 
    public JDBButtonNew() {
        super("Novo");
        // The classpath image must exist, since ImageIcon throws when the resource lookup finds
        // nothing.
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/new.png")));
        setOpaque(true);
    }
    
    public JDBButtonNew(Icon icon) {
        super("Novo");
        setIcon(icon);
        setOpaque(true);
    }
    
    public JDBButtonNew(String text) {
        super(text);
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/new.png")));
        setOpaque(true);
    }
    
    
    /**
     * Takes label, icon and behavior from the action and does not make the button opaque itself.
     */
    public JDBButtonNew(Action action) {
        super(action);
    }
    
    public JDBButtonNew(String text, Icon icon) {
        super(text, icon);
        setOpaque(true);
    }
    
    /**
     * The first call with a non-null query adds the click listener; later calls only change the query.
     */
    public void setJDBQuery(JDBQuery jDBQuery) {
        this.jDBQuery = jDBQuery;        
        if (this.jDBQuery != null && !actionListenerAdded) {
            actionListenerAdded = true;
            super.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {jButtonActionPerformed(evt);}
            });
        }
    }

    private void jButtonActionPerformed(ActionEvent evt) {
        // Lets a query reset to null silence the button while its listener remains attached.
        if (jDBQuery != null) {
            jDBQuery.insert();
        }
    }
    
}
