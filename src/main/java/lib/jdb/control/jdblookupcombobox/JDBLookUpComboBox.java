package lib.jdb.control.jdblookupcombobox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.AbstractTableModel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.ExecQueryEventAdapter;
import lib.jdb.jdbquery.event.ExecQueryEventObject;
import lib.jdb.util.Strings;

/** 
 * <p><strong>JDBLookUpComboBox herda JComboBox.</strong></P><BR>
 * <p><strong>Esse componente permite visualizar dados ja usados para realizar
 * um lookup de dados.</strong></p><BR>
 * <p>As linhas do jDBListQuery sao exibidas na lista (com uma linha vaga no inicio); a linha
 * escolhida grava o valor de keyListField no campo keyField do jDBQuery.</p><BR>
 */
public class JDBLookUpComboBox extends JComboBox implements Serializable {

    //propriedades variaveis------------------------------------------------------
    private JDBQuery jDBListQuery = null;       //JDBQuery de onde os dados do lookup serao vistos
    private JDBQuery jDBQuery = null;           //JDBQuery de onde os dados poderao ser aterados por um lookup
    private String columnsSize = "200";         //larguraPadraoColuna
    private String popUpWidth = "null";         //largura do popup
    private String keyListField = "null";       //null | "nomeTabela.nomeCampo"
    private String keyField = "null";           //null | "nomeTabela.nomeCampo"
    private String invisibleFields = "null";    //null | "nomeTabela.nomeCampo" nomesCampos separados por " " (espaco)
    //------------------------------------------------------------------------------
    private int currentJDBQueryRowNumber = 0;
    private String searchText = "";
    private Timer timer;
    private int counter = 0;
    private Vector<String> fieldsShownInJDBTable = null;
    private int height = getHeight();
    //ouvintes adicionados por setJDBListQuery e setJDBQuery, guardados para que a proxima chamada os remova
    private ExecQueryEventAdapter listExecQueryEventListener = null;
    private KeyAdapter keyListener = null;
    private PopupMenuListener popupMenuListener = null;
    private PropertyChangeListener propertyChangeListener = null;
    private CancelEventAdapter cancelEventListener = null;
    private ExecQueryEventAdapter execQueryEventListener = null;
    private ItemListener itemListener = null;

    //construtor-----------------------------------------------------------------
    public JDBLookUpComboBox() {
        setModel( new DefaultComboBoxModel<String>( new String[]{"Item 1", "Item 2", "Item 3", "Item 4"} ) );
    }
    
    public JDBQuery getJDBListQuery() { return jDBListQuery; }
    
    public void setJDBListQuery(JDBQuery jDBListQuery) {
        if( this.jDBListQuery != null ) {
            this.jDBListQuery.removeExecQueryEventListener( listExecQueryEventListener );
        }
        super.removeKeyListener( keyListener );
        removePopupMenuListener( popupMenuListener );
        if( timer != null ) {
            timer.stop();
        }
        this.jDBListQuery = jDBListQuery;
        if( this.jDBListQuery != null ) {
            //----------------------------------------------------------
            showJDBLookUpComboBoxData();
            // The selection is aligned with the bound row's key only if it is found; otherwise the
            // model's default selection remains.
            int linha = this.jDBListQuery.locate( keyListField, getCurrentKeyValue(), false );
            if( linha != -1) {
                super.setSelectedIndex( linha );
            }
            if( this.jDBQuery != null ) {
                currentJDBQueryRowNumber = this.jDBQuery.getRow();
            }
            //----------------------------------------------------------
            this.jDBListQuery.addExecQueryEventListener(listExecQueryEventListener = new ExecQueryEventAdapter(){
                @Override
                public void afterExecQuery(ExecQueryEventObject e){ jDBListQueryAfterExecQuery(e); }
            });
        }//endif de this.jDBListQuery != null
        // The key listener, popup listener and timer of an earlier call were removed and stopped above.
        super.addKeyListener( keyListener = new KeyAdapter(){ public void keyPressed(KeyEvent evt){ jDBLookUpComboBoxKeyPressed(evt); } } );
        timer = new Timer(10, new ActionListener(){ public void actionPerformed(ActionEvent e){ actionPerformedTimer(e); } } );
        addPopupMenuListener(popupMenuListener = new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent evt){ SwingUtilities.invokeLater( () -> jDBLookUpComboBoxPopupMenuWillBecomeVisible(evt) ); }// sized after this event
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent evt){}
            @Override
            public void popupMenuCanceled(PopupMenuEvent evt){}
        });
    }
    
    public JDBQuery getJDBQuery() { return jDBQuery; }
    
    public void setJDBQuery(JDBQuery jDBQuery) {
        if( this.jDBQuery != null ) {
            this.jDBQuery.removePropertyChangeListener( propertyChangeListener );
            this.jDBQuery.removeCancelEventListener( cancelEventListener );
            this.jDBQuery.removeExecQueryEventListener( execQueryEventListener );
        }
        super.removeItemListener( itemListener );
        this.jDBQuery = jDBQuery;
        if( this.jDBQuery != null ) {
            //seta o JDBLookUpComboBox com o row do jdbquery----------
            if(this.jDBListQuery != null && jDBListQuery.getQueryQuantity() != 0 ) {
                int linha = this.jDBListQuery.locate( keyListField, getCurrentKeyValue(), false );
                if( linha != -1) {
                    super.setSelectedIndex( linha );
                }else{
                    super.setSelectedIndex( 0 );
                }//endIf de if( linha != -1 )

                currentJDBQueryRowNumber = this.jDBQuery.getRow();

            }//endif de if(this.jDBListQuery != null)
            //----------------------------------------------------------
            jDBQuery.addPropertyChangeListener( propertyChangeListener = new PropertyChangeListener(){ 
                public void propertyChange(PropertyChangeEvent evt){ jDBQueryPropertyChange(evt); } 
            } );
            jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {
                @Override
                public void beforeCancel(CancelEventObject e) { jDBQueryBeforeCancel(e); }
            });
            //----------------------------------------------------------
            jDBQuery.addExecQueryEventListener(execQueryEventListener = new ExecQueryEventAdapter() {
                @Override
                public void beforeExecQuery(ExecQueryEventObject e) { jDBQueryBeforeExecQuery(e); }
            });
            //----------------------------------------------------------
            super.addItemListener(itemListener = new ItemListener(){ public void itemStateChanged(ItemEvent e){ jDBLookUpComboBoxItemListener(e); } } );
            //----------------------------------------------------------
        }//endif de if( jDBQuery != null )
    }//fim da setJDBQuery
    
    public String getKeyListField() { return keyListField; }
    
    public void setKeyListField(String keyListField) { this.keyListField = keyListField; }
    
    public String getKeyListValue() {
        int linha = getSelectedIndex();
        // Moves the list query's cursor to the combo index as a side effect. Because of the
        // leading blank row, that index is one past the matching list row.
        jDBListQuery.absolutePosition( linha );
        return jDBListQuery.getCurrentFieldValue( this, keyListField );
    }
    
    public String getKeyField() { return keyField; }
    
    public void setKeyField(String keyField) { this.keyField = keyField; }
    
    public String getCurrentKeyValue() {
        if( jDBQuery != null ) {
            return jDBQuery.getCurrentFieldValue( this, keyField );
        }
        // With no bound query the key is empty, and locate then searches the list for an empty
        // value.
        return "";
    }
    
    public String getColumnsSize() { return columnsSize; }
    
    public void setColumnsSize(String columnsSize) { this.columnsSize = columnsSize; }
    
    public String getPopUpWidth() { return popUpWidth; }
    
    public void setPopUpWidth(String popUpWidth) { this.popUpWidth = popUpWidth; }
    
    public String getInvisibleFields() { return invisibleFields; }
    
    public void setInvisibleFields(String invisibleFields) { this.invisibleFields = invisibleFields; }
    
    private void showJDBLookUpComboBoxData() {
        if( jDBListQuery.getQueryQuantity() != 0 ) {
            // height is the combo's first laid-out height, taken here, and the combo is resized to
            // it; the row height then becomes that minus 7 and is applied only when positive.
            if( height == 0 ) {
                height = getHeight();
            }
            setSize( getWidth(), height);
            int columnHeight = getHeight()-7;
            setModel( new DefaultComboBoxModel<>( getRowsWithBlankLine() ) );
            setRenderer( new RowCellRenderer( columnHeight ) );
        }else{
            setModel( new DefaultComboBoxModel<Vector>( new Vector( 0, 0 ) ) );
        }
    }
    
    private Vector<Vector<Object>> getRowsWithBlankLine(){
        Vector<Vector<Object>> rowsVisible = this.jDBListQuery.getRowsVisible();
        Vector<Vector<Object>> rowsVisibleWithBlankLine = new Vector<Vector<Object>>();
                
        //apaga as linhas da matriz resultante
        rowsVisibleWithBlankLine.clear();
        for( int i = 0; i < rowsVisible.size(); i++ ) {
            rowsVisibleWithBlankLine.add( rowsVisible.get( i ) );
        }
        
        Vector<Object> row = new Vector<Object>();
        //apaga as colunas da linha representativa das linhas vagas
        row.clear();
        // Assumes the list query has at least one row; with zero rows elementAt(0) throws. The
        // blank row gets as many null cells as the first real row has columns, e.g. three columns
        // give [null, null, null].
        for( int i = 0; i < rowsVisible.elementAt( 0 ).size(); i++ ) {
            row.add( null );
        }
        
        //insere a linha vaga
        rowsVisibleWithBlankLine.insertElementAt( row, 0 );
        
        return rowsVisibleWithBlankLine;
    }
    
    private class RowCellRenderer extends JTable implements ListCellRenderer {

        public RowCellRenderer(int rowHeight) {
            setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
            if( rowHeight > 0 ){
                setRowHeight( rowHeight );
            }
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // One JTable is reused as the renderer for every list cell; each call swaps in a
            // one-row model built from that cell's row vector. An empty list paints no value.
            if( value == null ) {
                setModel( new RowTableModel( new Vector<Vector<String>>() ) );
                return this;
            }
            setModel( new RowTableModel( ( Vector ) value ) );
            hideColumnsJTable( this );
            for( int i = 0; i < getColumnCount(); i++ ) {
                if( columnsSize.equals( "" ) ){
                    columnsSize = "200";
                }
                // columnsSize must hold a whole number; any other non-empty text makes parseInt
                // throw on every paint. An empty string is reset to "200" and kept in the field.
                getColumnModel().getColumn( i ).setPreferredWidth( Integer.parseInt( columnsSize ) );
                //a largura maxima impede que a celula alargue a coluna
                getColumnModel().getColumn( i ).setMaxWidth( Integer.parseInt( columnsSize ) );
            }
            if( isSelected ) {
                getSelectionModel().setSelectionInterval( 0, 0 );
            }
            return this;
        }//fim do metodo getListCellRendererComponent
    }//endclass JDBLookUpComboBox.RowCellRenderer
    
    private class RowTableModel extends AbstractTableModel {

        private Vector<Vector<String>> line;

        //construtor-----------------------------------------------------------------
        private RowTableModel(Vector<Vector<String>> line) {
            this.line = line;
        }//fim do construtor

        @Override
        public int getRowCount() { return 1; }

        @Override
        public int getColumnCount() {
            return line.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return line.elementAt( columnIndex );
        }
    }//endclass JDBLookUpComboBox.RowTableModel
    
    private void hideColumnsJTable(JTable jTable){
        
        if( jDBListQuery.getQueryQuantity() != 0 ) {
            // "null" and "" both mean no hidden fields. The single '&' evaluates both sides, which
            // is harmless here because equals has no side effects.
            if( ( !invisibleFields.equals("null" ) ) & ( !invisibleFields.equals("" ) ) ) {
                // fieldsShownInJDBTable is refilled here on each render and then trimmed as
                // columns are removed, so after this call it lists only the shown columns in table
                // order. The key search reads it, so it stays null until the first cell has been
                // rendered.
                this.fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
                Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords( invisibleFields, '"' );
                for( int i = 0; i < vectorInvisibleFields.size(); i++ ) {
                    String invisibleElement = vectorInvisibleFields.get( i );
                    int index = -1;
                    for( int j = 0; j < fieldsShownInJDBTable.size(); j++ ) {
                        String field = fieldsShownInJDBTable.get( j );
                        // A hidden name may be written with or without surrounding double quotes;
                        // both forms match case-insensitively.
                        String fieldTAG = '"' + fieldsShownInJDBTable.get(j) + '"';
                        if( field.equalsIgnoreCase( invisibleElement ) ){
                            index = j;
                        }else if( fieldTAG.equalsIgnoreCase( invisibleElement ) ){
                            index = j;
                        }
                        
                        if( index != -1 ) { break; }
                        
                    }//endfor de for j < fieldsShownInJDBTable.size
                    if( index != -1 ) {
                        // The column is removed by its position in the trimmed list, which matches
                        // the table's current column order only because both are trimmed together.
                        jTable.removeColumn( jTable.getColumnModel().getColumn( index ) );
                        fieldsShownInJDBTable.removeElementAt( index );
                    }//endif de index != -1
                }//endfor de i por vectorInvisibleFields.size
            }else{
                this.fieldsShownInJDBTable = jDBListQuery.getFieldsVisible();
            }//endif de if( invisibleFields )
          
        }//endif de if( jDBListQuery.getQueryQuantity() != 0 )
        
    }//endmethod hideColumnsJTable
    
    private void jDBQueryPropertyChange(PropertyChangeEvent evt) {
        if(jDBListQuery.getQueryQuantity() != 0 ) {
            if( evt.getPropertyName().equals("currentFieldsValues") ){
                // A null old value is skipped so that the first load does not move the selection;
                // the row number is still recorded below.
                if( evt.getOldValue() != null ) {
                    int linha = this.jDBListQuery.locate( keyListField, getCurrentKeyValue(), false );
                    if( linha != -1) {
                        super.setSelectedIndex( linha );
                    }else{
                        super.setSelectedIndex( 0 );
                    }//endIf de if( linha != -1 )
                    //--------------------------------------------------------------
                }//fim do if( evt.getOldValue() != null )

                currentJDBQueryRowNumber = jDBQuery.getRow();

            }else if( evt.getPropertyName().equals( "inserting" ) ){
                // Only the end of an insert (old true, new false) re-syncs to the saved key. Any
                // other change to inserting, including the start of an insert, selects the blank
                // row.
                if( ( ( Boolean ) evt.getOldValue() ) & !( ( Boolean ) evt.getNewValue() ) ){
                    int linha = this.jDBListQuery.locate( keyListField, getCurrentKeyValue(), false );
                    if( linha != -1) {
                        super.setSelectedIndex( linha );
                    }//endIf de if( linha != -1 )
                }else{
                    super.setSelectedIndex( 0 );
                }//endIf de if( ( ( Boolean )evt.getOldValue() ) &
            }//fim do if else if evt.getPropertyName()
        }
    }
    
    private void jDBLookUpComboBoxItemListener(ItemEvent evt) {
        // This branch only starts editing. It runs when the bound row is the one last synced, no
        // insert is in progress and the user has focus, so programmatic selection changes made
        // while re-syncing do not put the record into edit.
        if( !jDBQuery.isEditing() ) {
            String listValue = getKeyListValue();
            String currentKeyValue = getCurrentKeyValue();
            if( ( currentKeyValue != null ) && ( ( jDBQuery.getQueryQuantity() != 0 ) & ( jDBListQuery.getQueryQuantity() != 0 ) ) ) {
                if( ( jDBQuery.getRow() == this.currentJDBQueryRowNumber ) & !jDBQuery.isInserting() & ( isFocusOwner() ) ) {
                    if( listValue == null || !listValue.equals( currentKeyValue ) ) {
                        jDBQuery.edit();
                    }//endIf de if( listValue == null || !listValue.equals( currentKeyValue ) )
                }//endIf de if( jDBQuery.getRow() == this.currentJDBQueryRowNumber )
            }//endIf de if( currentKeyValue != null )
        }//endIf de if( !jDBQuery.isEditing() )

        if( jDBQuery.isInserting() || jDBQuery.isEditing() ){
            // While inserting or editing, every selection change writes the chosen list key into
            // keyField, including the blank row's value.
            jDBQuery.setNewCurrentFieldValue( this, keyField, getKeyListValue() );
        }

    }//fim do jDBLookUpComboBoxItemListener    
    
    private void jDBListQueryAfterExecQuery(ExecQueryEventObject e) {
        showJDBLookUpComboBoxData();
        Vector<String> vectorInvisibleFields = Strings.turnStringOfWordsIntoVectorOfWords( invisibleFields, '"' );
        if( vectorInvisibleFields != null ) {
            for( int i = 0; i < vectorInvisibleFields.size(); i++ ) {
                String element = vectorInvisibleFields.get( i );
                if( !element.equals("null") ) {
                    jDBListQuery.checkFieldExist( this, element );
                }//endif de if( !element.equals("null") )
            }//endfor de for( int i = 0; i < vectorInvisibleFields.size(); i++ )
        }//endif de if( vectorInvisibleFields != null )
        // The list was rebuilt with a fresh model, so the selection is restored to the bound row's
        // key; if the key is not found the model's default selection stays.
        int linha = jDBListQuery.locate( keyListField, getCurrentKeyValue(), false );
        if( linha != -1 ) {
            super.setSelectedIndex( linha );
        }
    }
    
    private void actionPerformedTimer(ActionEvent e) {
        counter++;
        // The timer fires every 10 ms, so after about 60 ticks, roughly 600 ms without a
        // keystroke, the typed search prefix is cleared.
        if( counter > 60 ){
            timer.stop();
            searchText = "";
            counter = 0;
        }
    }
    
    private void jDBLookUpComboBoxKeyPressed( KeyEvent evt ) {
        if ( ( !evt.isActionKey() ) & ( evt.getKeyCode() != KeyEvent.VK_CONTROL ) & ( evt.getKeyCode() != KeyEvent.VK_ALT ) 
           & ( evt.getKeyCode() != KeyEvent.VK_ENTER ) & ( evt.getKeyCode() != KeyEvent.VK_SHIFT ) 
           & ( evt.getKeyCode() != KeyEvent.VK_DELETE ) ) {
            // Dead-key accent characters are ignored so that composing an accented letter does not
            // add a stray mark to the search prefix.
            if( ( evt.getKeyChar() != '\u00B4' ) & ( evt.getKeyChar() != '`' ) & ( evt.getKeyChar() != '^' ) & ( evt.getKeyChar() != '~' ) 
                & ( evt.getKeyChar() != '\u00A8' ) ) {
                searchText += evt.getKeyChar();
                // Each accepted key resets the idle count and restarts the timer, so the prefix
                // builds up while typing stays fast.
                counter = 0;
                if( timer.isRunning() ) {
                    timer.restart();
                }else{
                    timer.start();
                    
                }
                // The incremental search matches only the first shown column, with a
                // case-insensitive starts-with search. fieldsShownInJDBTable is filled only after
                // rendering, so before the list has been drawn there is no field to search.
                if( fieldsShownInJDBTable != null ) {
                    String field = fieldsShownInJDBTable.get( 0 );
                    int row = jDBListQuery.locateStartsWith( field, searchText, true );
                    if( row >= 0) {
                        // The located row is passed straight to the combo without allowing for the
                        // leading blank row.
                        setSelectedIndex( row );
                    }//endIf de if( row >= 0)
                }
            }//fim do if( evt.getKeyChar() != '`' )
        }//fim do ( !evt.isActionKey() ) & ( evt.getKeyCode() != VK_CONTROL ) & ( ...
        
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
            // Space is consumed so that the combo's default space handling does not open the popup
            // or toggle the selection while typing a search.
            evt.consume();
        }//fim do if( evt.getKeyCode() == KeyEvent.VK_SPACE )
        
        if( jDBQuery != null ) {
            if( evt.getKeyCode() == KeyEvent.VK_ENTER ) {

                // Enter saves only when the bound query is editing or inserting and not already
                // saving, which keeps a repeated Enter from starting a second save. In manual-save
                // mode the choice is left to the listeners of the fired event.
                if( !jDBQuery.isSaving() && (jDBQuery.isEditing() || jDBQuery.isInserting() ) ) {
                    if(jDBQuery.isSaveManually() ){
                        jDBQuery.fireOnSaveManuallyEvent( jDBQuery.isInserting(), jDBQuery.isEditing() );
                    }else{
                        jDBQuery.save();
                    }
                }//fim do if( !jDBQuery.isSaving() && ... )

            } else if( evt.getKeyCode() == KeyEvent.VK_ESCAPE ) {
                jDBQuery.cancel();
            }
        }
        
    }//fim do metodo keyPressed
    
    private void jDBQueryBeforeCancel(CancelEventObject e) {
        int linha = this.jDBListQuery.locate( this.keyListField, getCurrentKeyValue(), false );
        if( linha != -1) {
            super.setSelectedIndex( linha );
        }//endIf de if( linha != -1)
    } 
    
    private void jDBQueryBeforeExecQuery(ExecQueryEventObject e) {
        if( this.jDBListQuery != null ){
            // Re-running the bound query first refreshes the list query, so the lookup rows are
            // current before the bound row's key is located against them.
            this.jDBListQuery.execQuery();
        }//endIf de if( jDBListQuery != null )
    } 
    
    private void jDBLookUpComboBoxPopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        // This assumes the first accessible child of the combo UI is the popup; if it is not, the
        // default sizing is left unchanged.
        Object comp = getUI().getAccessibleChild( this, 0 );
        if (!(comp instanceof JPopupMenu)) {
            return;
        }

        // The popup's first child is taken to be its scroll pane. Its height is kept at the
        // preferred height, and its width follows the combo unless popUpWidth overrides it.
        JComponent scrollPane = ( JComponent ) ( ( JPopupMenu ) comp ).getComponent( 0 );
        Dimension size = new Dimension();
        size.width = getSize().width;
        size.height = scrollPane.getPreferredSize().height;
        try{
            if( !popUpWidth.equals("") & !popUpWidth.equalsIgnoreCase( "null" ) ) {
                size.width = Integer.parseInt( popUpWidth );
            }  
            scrollPane.setPreferredSize(size);
            scrollPane.setMaximumSize(size); 
        }catch( java.lang.NumberFormatException e ) {
            scrollPane.setPreferredSize(size);
            scrollPane.setMaximumSize(size);
            System.out.println( "NumberFormatException em JDBLookUpComboBox: " + e.getMessage() );
        }        
        //refaz o popup ja exibido com o novo tamanho
        ( ( JPopupMenu ) comp ).invalidate();
        ( ( JPopupMenu ) comp ).pack();
        
    }//fim do metodo jDBLookUpComboBoxPopupMenuWillBecomeVisible 
    
}//fim da classe JDBLookUpComboBox .
