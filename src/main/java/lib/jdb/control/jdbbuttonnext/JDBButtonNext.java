package lib.jdb.control.jdbbuttonnext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import lib.jdb.jdbquery.JDBQuery;

/**
 * Swing button that advances its bound query by one record, calling next on each click.
 * Constructors fall back to a default label and classpath icon when none are passed. setJDBQuery
 * adds the only listener on its first non-null call, and the handler reads the current query at
 * click time, so rebinding moves the button to the new query.
 */
public class JDBButtonNext extends JButton implements Serializable {
    
    private JDBQuery jDBQuery = null;

    /**
     * Ensures one listener, so one click advances the query once rather than once per binding.
     */
    private boolean actionListenerAdded = false;
 
    public JDBButtonNext() {
        super("Próximo");
        // Loaded from the classpath; a missing image causes ImageIcon to throw when the button is
        // built.
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/next.png")));
        setOpaque(true);
    }
    
    public JDBButtonNext(Icon icon) {
        super("Próximo");
        setIcon(icon);
        setOpaque(true);
    }
    
    public JDBButtonNext(String text) {
        super(text);
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/next.png")));
        setOpaque(true);
    }
    
    
    /**
     * Label, icon and behavior come from the action, and opacity is left as the look and feel sets
     * it.
     */
    public JDBButtonNext(Action action) {
        super(action);
    }
    
    public JDBButtonNext(String text, Icon icon) {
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
        // Clicks are ignored whenever the field is null, which covers a query reset to null after
        // binding.
        if (jDBQuery != null) {
            jDBQuery.next();
        }
    }
    
}
