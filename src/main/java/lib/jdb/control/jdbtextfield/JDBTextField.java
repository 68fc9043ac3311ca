package lib.jdb.control.jdbtextfield;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.InsertEventAdapter;
import lib.jdb.jdbquery.event.InsertEventObject;

/**
 * Text field bound to one field of a JDBQuery; it shows the current row's value and pushes typed
 * text back while the query is editing or inserting.
 */
public class JDBTextField extends JTextField  implements Serializable{

	private JDBQuery jDBQuery = null;

	private String fieldName = null;
	
	/**
	 * Row number seen at binding and at the last currentFieldsValues change, so caret updates can tell a user
	 * edit from a row move.
	 */
	private int currentJDBQueryRowNumber = 0;

	/**
	 * Listeners added by setJDBQuery, kept so the next call can remove them.
	 */
	private PropertyChangeListener propertyChangeListener = null;
	private CancelEventAdapter cancelEventListener = null;
	private InsertEventAdapter insertEventListener = null;
	private CaretListener caretListener = null;
	private KeyAdapter keyListener = null;
	private FocusAdapter focusListener = null;
	
	public JDBTextField(){
		super();
	} 
   	
	public JDBTextField(String text) {
		super(text);
	} 
	
	public JDBTextField(int columns) {
		super(columns);
	} 
	
	public JDBTextField(String text, int columns) {
		super(text, columns);
	} 

	public JDBTextField(Document doc, String text, int columns) {
		super(doc, text, columns);
	} 
	
	/**
	 * The listeners of an earlier call are removed from its query and from this field first.
	 */
	public void setJDBQuery(JDBQuery jDBQuery){

		if(this.jDBQuery!=null){
			this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
			this.jDBQuery.removeCancelEventListener(cancelEventListener);
			this.jDBQuery.removeInsertEventListener(insertEventListener);
		}
		super.removeCaretListener(caretListener);
		super.removeKeyListener(keyListener);
		super.removeFocusListener(focusListener);

		this.jDBQuery = jDBQuery;
		
		if(this.jDBQuery!=null){
			
			//Muestra el valor del campo fieldName.
			this.setText(this.jDBQuery.getCurrentFieldValue(this, this.fieldName));

			//Conserva el número de registro,para controlar edición.
			this.currentJDBQueryRowNumber = this.jDBQuery.getRow();
			
			//Se liga al evento propertyChange de jDBQuery.
			this.jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener(){
				public void propertyChange(PropertyChangeEvent evt){
					jDBQueryPropertyChange(evt);
				}
			});
	
			//Se liga al evento BeforeCancel de jDBQuery.
			this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter(){
				public void beforeCancel(CancelEventObject e){
					jDBQueryBeforeCancel(e);
				}
			});

			//Se liga al evento BeforeInsert de jDBQuery.
			this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventAdapter(){
				public void beforeInsert(InsertEventObject e){
					jDBQueryBeforeInsert(e);
				}
			});
	
			//Se liga al evento CaretUpdate del control.
			super.addCaretListener(caretListener = new CaretListener(){
				public void caretUpdate(CaretEvent evt){
					jDBTextFieldCaretUpdate(evt);
				}
			});
			
			//Se liga al evento KeyPressed del control.
			super.addKeyListener(keyListener = new KeyAdapter(){
				public void keyPressed(KeyEvent evt){
					jDBTextFieldKeyPressed(evt);
				}
			});
			
			//Se liga a los eventos FocusGained y FocusLost del control.
			super.addFocusListener(focusListener = new FocusAdapter(){
				public void focusGained(FocusEvent evt){
					jDBTextFieldFocusGained(evt);
				}
				public void focusLost(FocusEvent evt){
					jDBTextFieldFocusLost(evt);
				}
			});
	
		}//if(this.jDBQuery!=null)

	}//setJDBQuery(...)
		
	public String getFieldName() {
		return fieldName;
	}//getFieldName()

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}//setFieldName()
	
	/**
	 * Reacts to the query's currentFieldsValues and inserting properties; other properties are
	 * ignored.
	 */
	private void jDBQueryPropertyChange(PropertyChangeEvent evt){

		//Propiedad currentFieldsValues.
		if(evt.getPropertyName().equals("currentFieldsValues")){

			// A null old value means no move happened, so the shown text is kept.
			if(evt.getOldValue()!=null)//Se hubo movimiento en la consulta.
				//Muestra el valor del campo fieldName.
				this.setText(this.jDBQuery.getCurrentFieldValue(this, this.fieldName));
			
			//Conserva el número de registro,para controlar edición.
			this.currentJDBQueryRowNumber = this.jDBQuery.getRow();
			
			//Va al principio del campo de texto.
			if(this.isFocusOwner()==false){//Si otro control tiene el focus.
				
				 // Selection is reset only when another control has the focus, so the caret of the
				 // user's own field is not moved.
				 this.setSelectionStart(0);
				  
				 this.setSelectionEnd(0);
				  
			}

		}//if(evt.getPropertyName().equals("currentFieldsValues"))

		//Propiedad inserting.
		else if(evt.getPropertyName().equals("inserting")){
			
			/////////////////////////////////////////////////////////////////////
			//Cuando la inserción haya sido terminada por un cancelar, se le // //
			//restablece el valor correspondiente. /////////////////////////////
			/////////////////////////////////////////////////////////////////////
			if((boolean)evt.getOldValue() & !(boolean)evt.getNewValue()){
				
				//Muestra el valor del campo fieldName.
				this.setText(this.jDBQuery.getCurrentFieldValue(this, this.fieldName));
				  
			}
			else
			  this.setText("");
				  
				
		}//else if(evt.getPropertyName().equals("inserting"))
	
	}//jDBQueryPropertyChange(...)
		
	//Manejador del evento BeforeCancel de jDBQuery.
	private void jDBQueryBeforeCancel(CancelEventObject e){

		//Muestra el valor del campo fieldName.
		this.setText(this.jDBQuery.getCurrentFieldValue(this, this.fieldName));
					  
		// Placing the caret at 0 after restoring the text leaves the start of the value in view.
		this.setSelectionStart(0);
						  
		this.setSelectionEnd(0);
							  
			
	}//jDBQueryBeforeCancel(...)
	
	//Manejador del evento BeforeInsert de jDBQuery.
	private void jDBQueryBeforeInsert(InsertEventObject e){

		//Configura el nuevo valor del campo fieldName.
		this.jDBQuery.setNewCurrentFieldValue(this, this.fieldName, "");

	}
	
	//Manejador del evento CaretUpdate del control.
	private void jDBTextFieldCaretUpdate(CaretEvent evt){

		// Starts editing only after a query has run, when not already editing, on the same row,
		// with focus, and when the text differs from the stored value; a programmatic setText on
		// an unfocused field never starts an edit.
		if(this.jDBQuery.getQueryQuantity()!=0)//Si se ha ejecutado la consulta.
		if(this.jDBQuery.isEditing()==false)//Si no se esta editando.
		if(this.jDBQuery.getRow()==this.currentJDBQueryRowNumber //Si estamos en el mismo registro.
			& this.isFocusOwner()//y el control tiene el focus.
			& this.getText().equals(//y si ha cambiado el valor.
				  this.jDBQuery.getCurrentFieldValue(this, this.fieldName))==false)
			  this.jDBQuery.edit();
	
		// Every caret move while inserting or editing copies the current text into the query's new
		// value for this field.
		if (this.jDBQuery.isInserting() || this.jDBQuery.isEditing() )
		  //Configura el nuevo valor del campo fieldName.
		  this.jDBQuery.setNewCurrentFieldValue(this, this.fieldName, super.getText());

	}
	
	//Manejador del evento KeyPressed del control.
	private void jDBTextFieldKeyPressed(KeyEvent evt){

		// Enter saves only while editing or inserting and never while a save is already running.
		if(evt.getKeyCode()==KeyEvent.VK_ENTER){//Se oprimió #ENTER#.
		if(!this.jDBQuery.isSaving())
		if(this.jDBQuery.isEditing() || this.jDBQuery.isInserting()){
			
			// In manual save mode the query fires its save-manually event instead of saving
			// itself.
			if(this.jDBQuery.isSaveManually())	
			  //Disparamos el evento OnSaveManually del objeto de consulta.
			  this.jDBQuery.fireOnSaveManuallyEvent(this.jDBQuery.isInserting(), this.jDBQuery.isEditing());
			else
			  //Graba los cambios en la base de datos.
			  this.jDBQuery.save();

		}	
					
		}//if(evt.getKeyCode()==KeyEvent.VK_ENTER)

		// Escape calls cancel whatever state the query is in.
		if(evt.getKeyCode()==KeyEvent.VK_ESCAPE){//Se oprimió #ESC#.

			//Cancela el proceso de editar o insertar.
			this.jDBQuery.cancel();

		}//if(evt.getKeyCode()==KeyEvent.VK_ESCAPE)
		
	}//jDBTextFieldKeyPressed(...)

	//Maneja el evento FocusGained del control.
	private void jDBTextFieldFocusGained(FocusEvent evt){

		//Va al final del campo de texto.
		this.setSelectionStart(this.getText().length());
				
		// Caret goes to the end on focus gain so typing appends.
		this.setSelectionEnd(this.getText().length());
				
	}

	//Maneja el evento FocusLost del control.
	private void jDBTextFieldFocusLost(FocusEvent evt){

		//Va al principio del campo de texto.
		this.setSelectionStart(0);
			
		// Caret goes back to 0 on focus loss so the start of the value shows.
		this.setSelectionEnd(0);
				
	}
		
}//class JDBTextField
