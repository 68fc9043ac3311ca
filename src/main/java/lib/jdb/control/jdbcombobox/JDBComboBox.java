package lib.jdb.control.jdbcombobox;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;

/**
 * Classe de extensão que se vincula a um objeto do tipo JDBQuery
 * 
 * Além de ter as propriedades de um JComboBox tem características
 * especiais que são utilizadas de acordo com o SQL desenvolvido 
 * no jDBQuery.
 * 
 **/
public class JDBComboBox extends JComboBox implements Serializable{
    
    private JDBQuery jDBQuery = null;
    /**
     * The text "null" marks an unset value, not a Java null; getPopUpWidth and the popup code both
     * rely on this marker.
     */
    private String fieldName  =  "null";
    private String popUpWidth = "null";
    /**
     * Records the row last loaded into the box, so item changes made while the query moves to
     * another row do not start an edit.
     */
    private int currentJDBQueryRowNumber = 0;// This propertie receives the identifier of the current row of the jDBQuery.
    
    public JDBComboBox(){
        // The sample items only fill the default model; the real items must be set before the
        // value of the bound field can be selected.
        super.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    }
    
    public JDBComboBox(ComboBoxModel aModel) {
        super(aModel);
    }
    
    public JDBComboBox(Object[] items) {
        super(items);
    }
    
    public JDBComboBox(Vector<?> items) {
        super(items);
    }
    
    public JDBQuery getJDBQuery() {
        return jDBQuery;
    }

    /** Define o JDBQuery que se vinculará ao componente 
     * 
     */
    public void setJDBQuery(JDBQuery jDBQuery){
        this.jDBQuery = jDBQuery;
        
        if(this.jDBQuery != null){
            
            // With no items there is nothing to select, and the row number is not recorded.
            if(super.getItemCount() != 0){
                
                // Clearing first makes sure that a field value missing from the list shows no
                // selection instead of keeping the old item.
                super.setSelectedIndex(-1);

                super.setSelectedItem(this.jDBQuery.getCurrentFieldValue(this, fieldName));
                
                this.currentJDBQueryRowNumber = this.jDBQuery.getRow();
            }
            
            // Adds an instance of the listener on this.jDBQuery object.
            this.jDBQuery.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    jDBQueryPropertyChange(evt);
                }
            });
            
            this.jDBQuery.addCancelEventListener(new CancelEventAdapter() {
                @Override
                public void beforeCancel(CancelEventObject e) {
                    jDBQueryBeforeCancel(e);// Quando ocorrer um cancelamento de edição ou inserção, componente será
                                                // carregado com o valor corrente do campo
                }
            });
            
            /* Adds an instance of the listener on this object.
             * With this listener it is possible to set the new field value.
             **/
            super.addItemListener(new ItemListener() {
            
                public void itemStateChanged(ItemEvent e) {
                
                    jDBComboBoxItemListener(e);
                }
            });

            super.addKeyListener(new java.awt.event.KeyAdapter() {
                @Override
                public void keyPressed(java.awt.event.KeyEvent evt) {
                    jDBComboBoxKeyPressed(evt);
                }
            });
            
            super.addPopupMenuListener(new PopupMenuListener() {
                public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                    // The popup is sized after this event, so the width is applied afterwards.
                    SwingUtilities.invokeLater(() -> jDBComboBoxPopupMenuWillBecomeVisible(evt));
                }

                public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {}

                public void popupMenuCanceled(PopupMenuEvent evt) {}
            });            
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    
    public String getPopUpWidth() {
        return popUpWidth;
    }

    public void setPopUpWidth(String popUpWidth) {
        this.popUpWidth = popUpWidth;
    }
    
    // Ao ocorrer qualquer mudança no estado do jDBQuery o componente será
    // carregado com o seguinte valor: Campo que foi definido como 
    // fieldName, e será buscado no registro corrente.
    private void jDBQueryPropertyChange(PropertyChangeEvent evt){
        
        if(super.getItemCount() != 0){
            
            if((evt.getPropertyName().equals("currentFieldsValues"))){
                
                // When the old value is null the selection is kept, but the row number is still
                // updated.
                if(evt.getOldValue() != null){
                    
                    super.setSelectedIndex(-1);
                    
                    super.setSelectedItem(jDBQuery.getCurrentFieldValue(this, fieldName));
                }
                
                this.currentJDBQueryRowNumber = jDBQuery.getRow();
                
            }else if((evt.getPropertyName().equals("inserting"))){
                
                // The selection is reloaded only when inserting ends, going from true to false;
                // when an insert begins, the box is cleared so the new row starts with no item.
                if(((boolean)evt.getOldValue()& !((boolean)evt.getNewValue()))){
                    
                    super.setSelectedIndex(-1);
                    
                    super.setSelectedItem(jDBQuery.getCurrentFieldValue(this, fieldName));
                    
                }else{
                    
                    super.setSelectedIndex(-1);
                }
            }
        }
    }
    
    /*
     * Qualquer mudança de item inicia a edição, quando necessário, e
     * define o valor do campo corrente com o item selecionado.
     */
    private void jDBComboBoxItemListener(ItemEvent evt) {
        
        if(jDBQuery.getQueryQuantity() != 0){
            
            // An edit starts only on a focused change made by the user on the row recorded last,
            // with no edit or insert already running.
            if((!jDBQuery.isEditing()&(jDBQuery.getRow() == this.currentJDBQueryRowNumber)&!(jDBQuery.isInserting()))&this.isFocusOwner()){
                
                jDBQuery.edit();
            }
        }
            
        // The selected item's text is written only while editing or inserting, so reloads leave
        // no pending value; a null selection, for example after setSelectedIndex(-1), writes
        // nothing.
        Object object = super.getSelectedItem();
        
        if(object != null && (jDBQuery.isEditing() || jDBQuery.isInserting())){
            
            jDBQuery.setNewCurrentFieldValue(this, fieldName, object.toString());
        }
    }

    /**
     * <p>Catches each pressed key on the component.</p>
     * @param evt
     */
    private void jDBComboBoxKeyPressed(java.awt.event.KeyEvent evt) {
        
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
        
        super.setSelectedIndex(-1);
        
        super.setSelectedItem(jDBQuery.getCurrentFieldValue(this, fieldName));
    }
    
    /* Ajusta o tamanho do popup do objeto de acordo com os dados contidos
     * na lista.
     */
    private void jDBComboBoxPopupMenuWillBecomeVisible(PopupMenuEvent evt) {

        // Accessible child 0 of a basic combo UI is its popup; with any other UI the size is left
        // unchanged.
        Object object = getUI().getAccessibleChild(this, 0);
        
        if (!(object instanceof JPopupMenu)){
            return;
        }
        
        // The first child of the popup is taken to be the scroll pane that holds the list.
        JComponent comp = (JComponent) ((JPopupMenu) object).getComponent(0);
        
        Dimension dimension = new Dimension();
        dimension.width = this.getSize().width;
        dimension.height = comp.getPreferredSize().height;
        
        try{
            
            // The popup has the width of the combo box unless popUpWidth holds a number; for
            // example "300" gives a popup 300 pixels wide and keeps the list's own height.
            if((!(popUpWidth.equals("")))&(!(popUpWidth.equalsIgnoreCase("null")))){
                
                dimension.width = Integer.parseInt(popUpWidth);
            }

            comp.setPreferredSize(dimension);
            comp.setMaximumSize(dimension);

        }catch(NumberFormatException e){

            // When the width text is not a number, the popup falls back to the width of the combo
            // box.
            comp.setPreferredSize(dimension);
            comp.setMaximumSize(dimension);

            System.out.println("NumberFormatException em JDBComboBox: "+e.getMessage());
        }

        // Lays the shown popup out again with the new size.
        ((JPopupMenu) object).invalidate();
        ((JPopupMenu) object).pack();
    }
}
