package lib.jdb.control.jdbcheckbox;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;

/**
 * Check box bound to one boolean field of a JDBQuery; the field holds the text "true" or "false".
 */
public class JDBCheckBox extends JCheckBox implements Serializable{
    
    private JDBQuery jDBQuery = null;
    private String fieldName = null;

    /** Listeners added by setJDBQuery, kept so the next call can remove them. */
    private PropertyChangeListener propertyChangeListener = null;
    private lib.jdb.jdbquery.event.InsertEventAdapter insertEventListener = null;
    private CancelEventAdapter cancelEventListener = null;
    private java.awt.event.ActionListener actionListener = null;
    private java.awt.event.KeyAdapter keyListener = null;
    
    public JDBCheckBox() {
        super();
    }
    
    public JDBCheckBox(Icon icon) {
        super(icon);
    }
    
    public JDBCheckBox(Icon icon, boolean selected) {
        super(icon, selected);
    }
    
    public JDBCheckBox(String text) {
        super(text);
    }
    
    public JDBCheckBox(Action a) {
        super(a);
    }
    
    public JDBCheckBox(String text, boolean selected) {
        super(text, selected);
    }
    
    public JDBCheckBox(String text, Icon icon) {
        super(text, icon);
    }
    
    public JDBCheckBox(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
    
    /**
     * <p>Sets an object to be observed by
     * the current class.</p>
     * @param jDBQuery
     */
    public void setJDBQuery(JDBQuery jDBQuery){
        // fieldName must be set before this call, because the initial value is read from the field
        // right away.
        if(this.jDBQuery != null){
            this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        super.removeActionListener(actionListener);
        super.removeKeyListener(keyListener);
        this.jDBQuery = jDBQuery;
        
        if(this.jDBQuery != null){
            
            String value = this.jDBQuery.getCurrentFieldValue(this, fieldName);
            
            // Any value other than "true", ignoring case, including null, leaves the box
            // unchecked.
            super.setSelected(Boolean.parseBoolean(value));
            
            // Adds an instance of the listener on this.jDBQuery object.
            this.jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    jDBQueryPropertyChange(evt);
                }
            });
            
            
            this.jDBQuery.addInsertEventListener(insertEventListener = new lib.jdb.jdbquery.event.InsertEventAdapter() {
                public void beforeInsert(lib.jdb.jdbquery.event.InsertEventObject e) {
                    jDBQueryBeforeInsert(e);/* Caso a tabela contenha campos boolean e o usuário ao fazer uma inserção
                     * não definir um valor para o campo boolean este receberá automaticamente o
                     * valor false antes de ser inserido no banco de dados
                     **/
                }
            });
            
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void beforeCancel(CancelEventObject e) {
                    jDBQueryBeforeCancel(e);/* Quando ocorrer um cancelamento de edição ou inserção, o
                     * valor original do campo será buscado e o componente será
                     * carregado com este valor
                     **/
                }
            });
            
            /* Adds an instance of the listener on this object.
             * With this listener it is possible to set the new field value.
             **/
            super.addActionListener(actionListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jDBCheckBoxActionPerformed(evt);
                }
            });
            
            
            super.addKeyListener(keyListener = new java.awt.event.KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    jDBCheckBoxKeyPressed(evt);
                }
            });
        }
    }
    
    public String getFieldName() {
        return fieldName;
    }
    
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    
    /**
     * <p>Catches each change in the current row of jDBQuery.</p>
     * @param evt
     */
    private void jDBQueryPropertyChange(PropertyChangeEvent evt){
        
        // The box is not reloaded while inserting, so a value the user picks for the new row is
        // not overwritten by query events.
        if((jDBQuery.getQueryQuantity() != 0)&!(jDBQuery.isInserting())){
            
            // A non-short-circuit "|" and "&" are used, so both sides are always evaluated.
            if(evt.getPropertyName().equals("currentFieldsValues")|(evt.getPropertyName().equals("inserting"))){
                
                String value = jDBQuery.getCurrentFieldValue(this, fieldName);
                
                super.setSelected(Boolean.parseBoolean(value));
            }
        }
    }

    /**
     * <p>Stores the selection state in the current field,
     * starting an edit when needed.</p>
     * @param evt
     */
    private void jDBCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Only a click that comes from the user, while the box has focus, on a loaded row not yet
        // being edited or inserted, puts the query into edit mode; changes made by code do not.
        if((jDBQuery.getQueryQuantity() != 0)&!(jDBQuery.isInserting())&!(jDBQuery.isEditing())&this.isFocusOwner()){
            
            jDBQuery.edit();
        }
        
        // The field is written after every action, even when no edit was started, so the stored
        // text always matches the box.
        String stringBoolean = "";
        
        if(super.isSelected()){
            
            stringBoolean = "true";
            
        }else{
            
            stringBoolean = "false";
        }
        
        jDBQuery.setNewCurrentFieldValue(this, fieldName, stringBoolean);
    }
    
    /**
     * <p>Before each insertion this method causes the
     * component to be loaded with "false".</p>
     * @param e
     */
    private void jDBQueryBeforeInsert(lib.jdb.jdbquery.event.InsertEventObject e){
        
        // A new row starts as "false", so the boolean field is never left empty when the user does
        // not touch the box.
        super.setSelected(false);
        
        jDBQuery.setNewCurrentFieldValue(this, fieldName, "false");
    }
    
    private void jDBCheckBoxKeyPressed(java.awt.event.KeyEvent evt) {
        
        // Save command
        if(evt.getKeyCode() == KeyEvent.VK_ENTER &!(jDBQuery.isSaving())){
            
            if(jDBQuery.isEditing() || jDBQuery.isInserting()){
                
                if(jDBQuery.isSaveManually()){
                    
                    jDBQuery.fireOnSaveManuallyEvent(jDBQuery.isInserting(), jDBQuery.isEditing());
                    
                }else{
                    
                    jDBQuery.save();
                }
            }
        }
        
        /* Cancel command
         * The KeyEvent.VK_ESCAPE allows to
         * the application set of data indexes to
         * original. If there is no changes on the
         * application set of data the following command
         * do not make change in anything.
         **/
        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE){
            
            jDBQuery.cancel();
        }
    }
    
    /**
     * <p>This method is fired on jDBQuery cancel event.
     * This method cause the original field value to
     * be reloaded on the component.</p>
     * @param e
     */
    private void jDBQueryBeforeCancel(CancelEventObject e){
        
        // Rereads the stored value from the ResultSet so the box shows the value as it was before
        // the edit.
        String value = jDBQuery.getCurrentFieldValue(this, fieldName);
        try{
            // The column is the one named by fieldName.
            int index = jDBQuery.getResultSet().findColumn(fieldName);
            boolean booleanValue = jDBQuery.getResultSet().getBoolean(index);
            super.setSelected(booleanValue);
            
        }catch(java.sql.SQLException ex){
            
            // A read failure is printed and the box takes the field's current text instead.
            System.out.println(ex.getMessage());
            super.setSelected(Boolean.parseBoolean(value));
        }
    }
}
