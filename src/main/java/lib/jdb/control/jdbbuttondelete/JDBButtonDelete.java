/*
 * Swing button that deletes the current record of its bound query after a yes/no confirmation.
 * setJDBQuery adds one click listener on the first non-null binding. The handler reads the query
 * at click time and shows no dialog while the query is inserting or reports a quantity of zero. It
 * calls delete only when the user answers yes.
 */
package lib.jdb.control.jdbbuttondelete;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import lib.jdb.jdbquery.JDBQuery;

public class JDBButtonDelete extends JButton implements Serializable {
    
    private JDBQuery jDBQuery = null;

    /**
     * Set by the first non-null binding so that rebinding never stacks a second delete listener.
     */
    private boolean actionListenerAdded = false;
 
    public JDBButtonDelete() {
        super("Excluir");
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/delete.png")));
        setOpaque(true);
    }
    
    public JDBButtonDelete(Icon icon) {
        super("Excluir");
        setIcon(icon);
        setOpaque(true);
    }
    
    public JDBButtonDelete(String text) {
        super(text);
        setIcon(new ImageIcon(getClass().getResource("/lib/jdb/control/file/delete.png")));
        setOpaque(true);
    }
    
    
    public JDBButtonDelete(Action action) {
        super(action);
    }
    
    public JDBButtonDelete(String text, Icon icon) {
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

    /**
     * Does nothing while no query is bound, including after the query has been reset to null.
     */
    private void jButtonActionPerformed(ActionEvent evt) {
        if(jDBQuery != null) {
            // For example, if getQueryQuantity() returns 0 the click shows no dialog and nothing
            // happens.
            if (!jDBQuery.isInserting() && (jDBQuery.getQueryQuantity() !=  0)) {
                // Answering no or closing the dialog yields something other than YES_OPTION, so
                // the record stays.
                if(JOptionPane.showConfirmDialog(null, "Você deseja excluir esse registro?","Exclusão de registro",JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    jDBQuery.delete();
                }
            }
        }
    }
    
}
