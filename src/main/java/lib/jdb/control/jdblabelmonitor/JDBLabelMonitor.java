package lib.jdb.control.jdblabelmonitor;

import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.jdbquery.event.EditEventListener;
import lib.jdb.jdbquery.event.EditEventObject;
import lib.jdb.jdbquery.event.InsertEventListener;
import lib.jdb.jdbquery.event.InsertEventObject;

/**Esta classe ajudará no controle de um label que exiba o modo do JDBQuery:
 *editando, inserindo ou outro modo.*/
public class JDBLabelMonitor extends JLabel implements Serializable {
    /**Objeto JDBQuery associado.*/
    private JDBQuery jDBQuery = null;

    /**Label para exibir o modo do JDBQuery: Editando.*/
    private String editingLabel = "Editing";

    /**Label para exibir o modo do JDBQuery: Inserindo.*/
    private String insertingLabel = "Inserting";

    /**Label para exibir o outro modo do JDBQuery: Habilitado.*/
    private String enabledLabel = "Enabled";

    /**Ouvintes adicionados por setjDBQuery, guardados para que a próxima chamada os remova.*/
    private EditEventListener editEventListener = null;
    private InsertEventListener insertEventListener = null;
    private CancelEventAdapter cancelEventListener = null;

    /**Construtor.*/
    public JDBLabelMonitor() {
        // The text stays as the constructor left it until the first query event; the mode labels
        // are not applied on creation.
        super();
    }

    /**Construtor.
     * @param text Texto a ser exibido.
     */
    public JDBLabelMonitor(String text) {
        super(text);
    }

    /**Construtor.
     * @param image Imagem a ser exibida.
     */
    public JDBLabelMonitor(Icon image) {
        super(image);
    }

    /**Construtor.
     * @param image Imagem a ser exibida.
     * @param horizontalAlignment Define o alinhamento da imagem exibida:
     * esquerdo, centralizado ou a direita. LEFT, CENTER, RIGHT, LEADING or TRAILING);
     */
    public JDBLabelMonitor(Icon image, int horizontalAlignment) {
        super(image, horizontalAlignment);
    }

    /**Construtor.
     * @param text Texto a ser exibido.
     * @param horizontalAlignment Define o alinhamento do texto exibido: esquerdo, centralizado ou a
     * direita. LEFT, CENTER, RIGHT, LEADING or TRAILING);
     */
    public JDBLabelMonitor(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    /**Construtor.
     * @param text Texto a ser exibido.
     * @param image Imagem a ser exibida.
     * @param horizontalAlignment Define o alinhamento da imagem e do texto exibidos: esquerdo, centralizado ou a
     * direita. LEFT, CENTER, RIGHT, LEADING or TRAILING);
     */
    public JDBLabelMonitor(String text, Icon image, int horizontalAlignment) {
        super(text, image, horizontalAlignment);
    }

    /**Retorna o objeto do tipo <code>JDBQuery</code> associado.
     * @return Um objeto do tipo <code>JDBQuery</code>.
     */
    public JDBQuery getjDBQuery() {
        // The accessor keeps the lowercase-j name used by setjDBQuery, so the pair form the
        // jDBQuery property.
        return jDBQuery;
    }

    /**Método <i>set</i> da propriedade <i>jDBQuery</i> que associa um objeto do tipo
     * <code>JDBQuery</code> ao componente.
     * @param jDBQuery Um objeto do tipo <code>JDBQuery</code>.
     */
    public void setjDBQuery(JDBQuery jDBQuery) {
        // Listeners are added only for a non-null query. The label text changes only from those
        // events, never from the query's state when it is attached.
        //Remove os ouvintes do JDBQuery anterior.
        if (this.jDBQuery != null) {
            this.jDBQuery.removeEditEventListener(editEventListener);
            this.jDBQuery.removeInsertEventListener(insertEventListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        this.jDBQuery = jDBQuery;

        //Se o objeto não for "null"...
        if (this.jDBQuery != null) {
            //Captura e trata o evento "beforeEdit".
            this.jDBQuery.addEditEventListener(editEventListener = new EditEventListener() {

                /**Captura o evento "beforeEdit".
                 * @param e objeto que gerou o evento, fornecendo as
                 * propriedades do mesmo (layout padrão).
                 */
                @Override
                public void beforeEdit(EditEventObject e) {
                    //Trata o evento.
                    jDBQueryBeforeEdit(e);
                }

                /**Captura o evento "afterEdit".
                 * @param e objeto que gerou o evento, fornecendo as
                 * propriedades do mesmo (layout padrão).
                 */
                @Override
                public void afterEdit(EditEventObject e) {
                    //Trata o evento.
                    jDBQueryAfterEdit(e);
                }
            });

            //Captura e trata o evento "beforeInsert".
            this.jDBQuery.addInsertEventListener(insertEventListener = new InsertEventListener() {

                /**Captura o evento beforeInsert.
                 * @param e O objeto InsertEventObject que gerou o evento,
                 * fornecendo as propriedades do mesmo (layout padrão).
                 */
                @Override
                public void beforeInsert(InsertEventObject e) {
                    //Trata o evento.
                    jDBQueryBeforeInsert(e);
                }

                /**Captura o evento "afterInsert".
                 * @param e objeto que gerou o evento, fornecendo as
                 * propriedades do mesmo (layout padrão).
                 */
                @Override
                public void afterInsert(InsertEventObject e) {
                    //Trata o evento.
                    jDBQueryAfterInsert(e);
                }
            });

            //Captura e trata o evento "afterCancel".
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {

                /**Captura o evento "afterCancel".
                 * @param e objeto que gerou o evento, fornecendo as
                 * propriedades do mesmo (layout padrão).
                 */
                @Override
                public void afterCancel(CancelEventObject e) {
                    //Trata o evento.
                    jDBQueryAfterCancel(e);
                }
            });
        }
    }

    /**Retorna o texto exibido no modo de edição.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getEditingLabel() {
        return editingLabel;
    }

    /**Método <i>set</i> da propriedade <i>editingLabel</i> que define o texto
     * exibido no modo de edição.
     * @param editingLabel Um objeto do tipo <code>String</code>.
     */
    public void setEditingLabel(String editingLabel) {
        // The new text appears only at the next beforeEdit. The label currently shown is not
        // updated.
        this.editingLabel = editingLabel;
    }

    /**Retorna o texto exibido no modo de inserção.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getInsertingLabel() {
        return insertingLabel;
    }

    /**Método <i>set</i> da propriedade <i>insertingLabel</i> que define o texto
     * exibido no modo de inserção.
     * @param insertingLabel Um objeto do tipo <code>String</code>.
     */
    public void setInsertingLabel(String insertingLabel) {
        // Like the other label setters, this takes effect only on the next beforeInsert.
        this.insertingLabel = insertingLabel;
    }

    /**Retorna o texto exibido nos outros modos.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getEnabledLabel() {
        return enabledLabel;
    }

    /**Método <i>set</i> da propriedade <i>enabledLabel</i> que define o texto
     * exibido nos outros modos.
     * @param enabledLabel Um objeto do tipo <code>String</code>.
     */
    public void setEnabledLabel(String enabledLabel) {
        // Shown after edit, after insert and after cancel. Changing it does not refresh the
        // current text.
        this.enabledLabel = enabledLabel;
    }

    /**Captura o evento "beforeEdit".
    * @param e objeto que gerou o evento, fornecendo as
    * propriedades do mesmo (layout padrão).
    */
    private void jDBQueryBeforeEdit(EditEventObject e) {
        // Shown before the query enters edit mode. afterEdit is what restores the enabled text.
        this.setText(editingLabel);
    }

    /**Captura o evento "afterEdit".
    * @param e objeto que gerou o evento, fornecendo as
    * propriedades do mesmo (layout padrão).
    */
    private void jDBQueryAfterEdit(EditEventObject e) {
        // After the edit finishes, the label returns to the enabled text whatever the outcome.
        this.setText(enabledLabel);
    }

     /**Captura o evento beforeInsert.
     * @param e O objeto InsertEventObject que gerou o evento,
     * fornecendo as propriedades do mesmo (layout padrão).
     */
    private void jDBQueryBeforeInsert(InsertEventObject e) {
        // Shown before the query enters insert mode. afterInsert or afterCancel restores the
        // enabled text.
        this.setText(insertingLabel);
    }

    /**Captura o evento "afterInsert".
    * @param e objeto que gerou o evento, fornecendo as
    * propriedades do mesmo (layout padrão).
    */
    private void jDBQueryAfterInsert(InsertEventObject e) {
        // After the insert finishes, the label returns to the enabled text, matching afterEdit.
        this.setText(enabledLabel);
    }

    /**Captura o evento "afterCancel".
    * @param e objeto que gerou o evento, fornecendo as
    * propriedades do mesmo (layout padrão).
    */
    private void jDBQueryAfterCancel(CancelEventObject e) {
        // Cancel resets the label to the enabled text whether an edit or an insert was in
        // progress, so an aborted operation does not leave a stale mode shown.
        this.setText(enabledLabel);
    }
}
