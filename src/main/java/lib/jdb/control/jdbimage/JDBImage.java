package lib.jdb.control.jdbimage;

import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import lib.jdb.jdbquery.JDBQuery;
import lib.jdb.jdbquery.event.CancelEventAdapter;
import lib.jdb.jdbquery.event.CancelEventObject;
import lib.jdb.util.FileAccess;

/**
 * Este componente permite a exibição das imagens vindas de um SELECT via um JDBQuery,
 * via importação de um arquivo e permite a exportação da imagem para um arquivo.
 * <br><br>
 * Para exibir a imagem a partir de um comando SELECT, deve ser criado e associado
 * previamente o objeto JDBQuery para o componente através de uma das propriedades do mesmo.
 * <br><br>
 * A partir deste JDBQuery é possível importar ou exportar uma arquivo para o banco de dados.
 */
public class JDBImage extends JPanel {
    /**Armazena o objeto <i>Image</i>, construído através do <i>byte[]</i> com os bytes
     * da propriedade <i>bytesImage</i>. É um objeto para exibir a imagem no componente.*/
    private Image image = null;

    /**Imagem a partir do resultado do JDBQuery.*/
    private byte[] bytesImage = null;

    /**Largura da imagem.*/
    private Integer imgWidth = null;

    /**Altura da imagem.*/
    private Integer imgHeight = null;

    /**Percentual do tamanho da imagem em relação a imagem em seu tamanho normal (1:1).
     * É a propriedade usado para o zoom.*/
    private Integer imgSizePercentage = 100;

    /**Objeto JDBQuery associado.*/
    private JDBQuery jDBQuery = null;

    /**Nome do campo que contém a imagem em binário.*/
    private String fieldName = null;

    /**String referente a largura da imagem. Pode ser um número inteiro
     * ou "null". String usado no modo design.*/
    private String imageWidth = null;

    /**String referente a altura da imagem. Pode ser um número inteiro
     * ou "null". String usado no modo design.*/
    private String imageHeight = null;

    /**String referente ao percentual do zoom. Pode ser um número inteiro.
     * String usado no modo design.*/
    private String imageSizePercentage = "100";

    /**Indica se a imagem deverá ser exibida no centro ou a partir do ponto 0,0.*/
    private boolean showOnCenter = false;

    /**Indica se amimagem deverá ser exibida no tamanho do painel.*/
    private boolean fitToPanel = false;

    /**Ouvintes adicionados por setJDBQuery, guardados para que a próxima chamada os remova. */
    private PropertyChangeListener propertyChangeListener = null;
    private CancelEventAdapter cancelEventListener = null;

    /**Construtor.*/
    public JDBImage() {
    }

    /**Construtor.
     * @param isDoubleBuffered Indica se será usado buffer duplo (dublo buffer). Nesse caso,
     * todas as desenhadas no componente (imagem atual) serão copiados para a memória para
     * onde será exportado para o monitor para evitar o efeito de "piscar" na exibição.*/
    public JDBImage(boolean isDoubleBuffered) {
        // The flag goes straight to JPanel. The image drawing in paint is the same either way.
        super(isDoubleBuffered);
    }

    /**Retorna o objeto do tipo <code>JDBQuery</code> associado.
     * @return Um objeto do tipo <code>JDBQuery</code>.
     */
    public JDBQuery getJDBQuery() {
        return jDBQuery;
    }

    /**Método <i>set</i> da propriedade <i>jDBQuery</i> que associa um objeto do tipo
     * <code>JDBQuery</code> ao componente.
     * @param jDBQuery Um objeto do tipo <code>JDBQuery</code>.
     */
    public void setJDBQuery(JDBQuery jDBQuery) {
        //Remove os ouvintes do JDBQuery anterior.
        if (this.jDBQuery != null) {
            this.jDBQuery.removePropertyChangeListener(propertyChangeListener);
            this.jDBQuery.removeCancelEventListener(cancelEventListener);
        }
        // The reference is stored even when it is null. setImageFromFile later calls this stored
        // query directly, so it needs a non-null one by then.
        this.jDBQuery = jDBQuery;

        //Se o objeto não for "null"...
        if (this.jDBQuery != null) {
            //Carrega o campo.
            this.bytesImage = (byte[]) this.jDBQuery.getCurrentFieldValueAsObject(this.fieldName);

            //Repinta o componente.
            this.repaint();

            //Captura o evento anexando um PropertyChange.
            this.jDBQuery.addPropertyChangeListener(propertyChangeListener = new PropertyChangeListener() {

                /**Captura o evento de alteração de uma propriedade.
                 * @param evt Tipo de evento disparado.
                 */
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    //Trata o evento.
                    JDBImage.this.jDBQueryPropertyChange(evt);
                }
            });

            //Captura e trata o evento "beforeCancel".
            this.jDBQuery.addCancelEventListener(cancelEventListener = new CancelEventAdapter() {

                /**Captura o evento "beforeCancel".
                 * @param e objeto que gerou o evento, fornecendo as
                 * propriedades do mesmo (layout padrão).
                 */
                @Override
                public void beforeCancel(CancelEventObject e) {
                    //Trata o evento.
                    jDBQueryBeforeCancel(e);
                }
            });
        }
    }

    /**Retorna o nome do campo que contém a imagem.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getFieldName() {
        return fieldName;
    }

    /**Método <i>set</i> da propriedade <i>fieldName</i> que define o nome do campo
     * que contém a imagem.
     * @param fieldName Um objeto do tipo <code>String</code>.
     */
    public void setFieldName(String fieldName) {
        // This only stores the name. The image is not reloaded here, so set fieldName before
        // setJDBQuery, or the first load reads the field under the old name.
        this.fieldName = fieldName;
    }

    /**Retorna um objeto do tipo <code>String</code> com a altura da imagem para ser usado em tempo de design.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getImageHeight() {
        return imageHeight;
    }

    /**Método <i>set</i> da propriedade <i>imageHeight</i> que define a altura da imagem
     * como <code>String</code>. Este método é usada em tempo de design.
     * @param imageHeight Um objeto do tipo <code>String</code>.
     */
    public void setImageHeight(String imageHeight) {
        //Se a propriedade imageHeight não está nula...
        if ((imageHeight != null) && 
            !imageHeight.equalsIgnoreCase("null") &&
            !imageHeight.equals("")) {
            // null, "null" in any case, and "" skip parsing. Only the string is stored then, and
            // imgHeight keeps its last value, but paint switches to the image's own height. Zero
            // is accepted. A negative number goes to the same catch as non-numeric text, so both
            // fields keep their previous values and only a dialog is shown.
            try {
                //Valida se a string (imageHeight) é um numero inteiro maior ou igual a zero...
                int number = Integer.parseInt(imageHeight);
                if (number < 0) {
                    throw new NumberFormatException();
                }
                //Se deu sucesso preenche a propriedade e preenche a propriedade privada.
                this.imgHeight = number;
                // The numeric field is written first. If parsing fails, neither field changes, so
                // the pair stays consistent.
                this.imageHeight = imageHeight;
            } catch (NumberFormatException e) {
                //Exibe o erro caso a validação gere qualquer exceção.
                JOptionPane.showMessageDialog(null,
                    "Valor de entrada inválido.\nDeve ser um número inteiro maior que zero ou \"null\".");
            }
        }
        else {
            //Se a propriedade está nula apenas preenche a propriedade privada.
            this.imageHeight = imageHeight;
        }
    }

    /**Retorna um objeto do tipo <code>String</code> com a largura da imagem para ser usado em tempo de design.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getImageWidth() {
        return imageWidth;
    }

    /**Método <i>set</i> da propriedade <i>imageWidth</i> que define a largura da imagem
     * como <code>String</code>. Este método é usada em tempo de design.
     * @param imageWidth Um objeto do tipo <code>String</code>.
     */
    public void setImageWidth(String imageWidth) {
        //Se a propriedade imageWidth não está nula...
        if ((imageWidth != null) && 
            !imageWidth.equalsIgnoreCase("null") &&
            !imageWidth.equals("")) {
            // Same rules as setImageHeight: null, "null" or "" store only the string; zero is
            // accepted; a negative or non-numeric value leaves both fields unchanged and shows a
            // dialog.
            try {
                //Valida se a string (imageWidth) é um numero inteiro maior ou igual a zero...
                int number = Integer.parseInt(imageWidth);
                if (number < 0) {
                    throw new NumberFormatException();
                }
                //Se deu sucesso preenche a propriedade e preenche a propriedade privada.
                this.imgWidth = number;
                this.imageWidth = imageWidth;
            } catch (NumberFormatException e) {
                //Exibe o erro caso a validação gere qualquer exceção.
                JOptionPane.showMessageDialog(null,
                    "Valor de entrada inválido.\nDeve ser um número inteiro maior que zero ou \"null\".");
            }
        }
        else {
            //Se a propriedade está nula apenas preenche a propriedade privada.
            this.imageWidth = imageWidth;
        }
    }

    /**Retorna um objeto do tipo <code>String</code> com o percentual da imagem (usado na opção Zoom) para ser
     * usado em tempo de design.
     * @return Um objeto do tipo <code>String</code>.
     */
    public String getImageSizePercentage() {
        return imageSizePercentage;
    }

    /**Método <i>set</i> da propriedade <i>imageSizePercentage</i> que define o percentual da imagem
     * como <code>String</code>. Este método é usada em tempo de design.
     * @param imageSizePercentage Um objeto do tipo <code>String</code>.
     */
    public void setImageSizePercentage(String imageSizePercentage) {
        //Se a propriedade imageSizePercentage não está nula...
        if ((imageSizePercentage != null) && 
            !imageSizePercentage.equalsIgnoreCase("null") &&
            !imageSizePercentage.equals("")) {
            // Same rules again. A percentage of 0 is accepted and makes paint draw the image 0 by
            // 0. A null-like string leaves imgSizePercentage as it was, but paint ignores it while
            // the string is null-like.
            try {
                //Valida se a string (imageSizePercentage) é um numero inteiro maior ou igual a zero ...
                int number = Integer.parseInt(imageSizePercentage);
                if (number < 0) {
                    throw new NumberFormatException();
                }
                //Se deu sucesso preenche a propriedade e preenche a propriedade privada.
                this.imgSizePercentage = number;
                this.imageSizePercentage = imageSizePercentage;
            } catch (NumberFormatException e) {
                //Exibe o erro caso a validação gere qualquer exceção.
                JOptionPane.showMessageDialog(null,
                    "Valor de entrada inválido.\nDeve ser um número inteiro maior que zero ou \"null\".");
            }
        }
        else {
            //Se a propriedade está nula apenas preenche a propriedade privada.
            this.imageSizePercentage = imageSizePercentage;
        }
    }

    /**Indica se a imagem deverá ser exibida no tamanho do painel.
     * @return Um objeto do tipo <code>boolean</code>.
     */
    public boolean isFitToPanel() {
        return fitToPanel;
    }

    /**Método <i>set</i> da propriedade <i>fitToPanel</i>.
     * Se true, altera o valor de <i>showOnCenter</i> para false.
     * @param fitToPanel Um objeto do tipo <code>boolean</code>.
     */
    public void setFitToPanel(boolean fitToPanel) {
        // Fit and center are mutually exclusive. Setting false does not touch showOnCenter, so
        // both can be false, which means drawing from 0,0.
        this.fitToPanel = fitToPanel;
        if (fitToPanel) {
            showOnCenter = false;
        }
    }

    /**Indica se a imagem deverá ser exibida no centro do painel.
     * @return Um objeto do tipo <code>boolean</code>.
     */
    public boolean isShowOnCenter() {
        return showOnCenter;
    }

    /**Método <i>set</i> da propriedade <i>showOnCenter</i>.
     * Se true, altera o valor de <i>fitToPanel</i> para false.
     * @param showOnCenter Um objeto do tipo <code>boolean</code>.
     */
    public void setShowOnCenter(boolean showOnCenter) {
        // The mirror of setFitToPanel: true clears fitToPanel, and false leaves it as it is.
        this.showOnCenter = showOnCenter;
        if (showOnCenter) {
            fitToPanel = false;
        }
    }

    /**Método usado para exibir a imagem no componente.
     * @param g Objeto <i>Graphics</i>, usado para desenhar os objetos no componente.
     */
    @Override
    public void paint(Graphics g) {
        // The panel background is painted first, so the image is drawn over it. With no bytes,
        // only the background shows.
        super.paint(g);
        //Somente se a variável imagem não ser nula prossegue...
        if (bytesImage != null) {
            //Carrega o o objeto Image da variável imagem.
            image = new ImageIcon(bytesImage).getImage();
            //Se a largura não foi especificada...
            if ((imageWidth == null) || imageWidth.equalsIgnoreCase("null") || imageWidth.equals("")) {
                //Define a largura armazenada.
                imgWidth = image.getWidth(null);
            }
            //Se a altura não foi especificada...
            if ((imageHeight == null) || imageHeight.equalsIgnoreCase("null") || imageHeight.equals("")) {
                //Define a altura armazenada.
                imgHeight = image.getHeight(null);
            }
            //Se foi especificado o percentual da imagem...
            if ((imageSizePercentage != null) && !imageSizePercentage.equalsIgnoreCase("null") && !imageSizePercentage.equals("")) {
                //Define a largura e altura calculada através do percentual.
                imgWidth = (image.getWidth(null) * imgSizePercentage) / 100;
                // While the percentage string is set, this overrides any explicit width and
                // height. Because it defaults to "100", explicit sizes only take effect once the
                // percentage is set to null or "". Example: a 640x480 image at 50 gives 320x240,
                // with integer division rounding down.
                imgHeight = (image.getHeight(null) * imgSizePercentage) / 100;
            }
            //Obtém a largura e altura atual do painel, para centralizar a imagem
            int jPanelWidth = this.getWidth();
            int jPanelHeight = this.getHeight();
            // Centering example: a 400-wide panel and a 300-wide image give x = 50. An image
            // larger than the panel gives a negative offset, so it is cropped evenly on both
            // sides.
            int x = (jPanelWidth - imgWidth) / 2;
            int y = (jPanelHeight - imgHeight) / 2;
            //Se o fit o painel deve ser feito com o tamanho do painel...
            if (fitToPanel) {
                // This stretches to the current panel size and ignores the aspect ratio and all
                // the size and percentage properties.
                g.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), this);
            } else if (showOnCenter) {
                g.drawImage(image, x, y, imgWidth, imgHeight, this);
            } else {
                //Exibe a imagem
                g.drawImage(image, 0, 0, imgWidth, imgHeight, this);
            }
        }
    }

    /**Obtem um arquivo em uma matriz de bytes.
     * @param fileName Caminho e nome do arquivo a ser carregado.
     * @return Matriz de bytes, ou null se houve algum erro.
     */
    public byte[] getBytesFromFile(String fileName) {
        // Returns null when the file is too large or any IOException occurs; the message goes to a
        // dialog in both cases.
        try {
            //Lê o arquivo; null quando é grande demais, após o aviso de FileAccess.
            return FileAccess.loadFromFile(fileName);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            //Retorna nulo.
            return null;
        }
    }

    /**Importa um arquivo de imagem.
     * @param fileName Caminho e nome do arquivo a ser carregado.
     */
    public void setImageFromFile(String fileName) {
        try {
            // Reads the file with FileAccess, as getBytesFromFile does, but the result goes into
            // the query field instead of being returned. A file too large gives null, after a
            // dialog.
            byte[] buf = FileAccess.loadFromFile(fileName);
            if (buf == null) {
                return;
            }

            //Se não está editanto ou emserindo,  coloca o JDBQuery em modo de edição.
            if (!jDBQuery.isInserting() & !jDBQuery.isEditing()) {
                // The non-short-circuit & evaluates both state calls. edit is requested only when
                // the query is neither inserting nor editing, so a record already being inserted
                // stays in insert mode.
                jDBQuery.edit();
            }

            //Define a nova imagem carregada para o campo no JDBQuery.
            jDBQuery.setNewCurrentFieldValueAsObject(fieldName, buf);
            //Exibe a nova imagem.
            this.bytesImage = buf;
            this.repaint();

        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
        }
    }

    /**Exporta o arquivo de imagem na tela para um arquivo.
     * @param fileName nome do arquivo a ser salvo no disco.
     * @return true Se a exportação foi bem sucedida ou false se houve algum erro.
     */
    public boolean saveToFile(String fileName) {
        //Sem imagem não há o que exportar, e nenhum arquivo é criado.
        if (bytesImage == null) {
            return false;
        }
        try {
            //Grava no disco a matriz de bytes; FileAccess fecha o arquivo também quando a gravação falha.
            FileAccess.saveToFile(bytesImage, fileName);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.getMessage());
            //Se chegou aqui, ocorreu algum erro.
            return false;
        }
        //Se chegou aqui, a exportação foi bem sucedida.
        return true;
    }

    /**Captura o evento "beforeCancel".
     * @param e objeto que gerou o evento, fornecendo as propriedades do mesmo (layout padrão).
     */
    private void jDBQueryBeforeCancel(CancelEventObject e) {
        //Carrega o campo.
        this.bytesImage = (byte[]) this.jDBQuery.getCurrentFieldValueAsObject(this.fieldName);
        //Repinta o componente.
        this.repaint();
    }

    /**Captura o evento de alteração de uma propriedade.
     * @param evt Tipo de evento disparado.
     */
    private void jDBQueryPropertyChange(PropertyChangeEvent evt) {
        //Se o nome da propriedade for "currentFieldsValues"...
        if (evt.getPropertyName().equals("currentFieldsValues")) {
            //Se o valor antigo da propriedade modificada não for nulo...
            if (evt.getOldValue() != null) {
                //Carrega o campo.
                this.bytesImage = (byte[]) this.jDBQuery.getCurrentFieldValueAsObject(this.fieldName);
                //Repinta o componente.
                this.repaint();
            }
        } //Se o nome da propriedade for "inserting"...
        else if (evt.getPropertyName().equals("inserting")) {
            //Se a propriedade (antiga) é "true" e a nova for "false"...
            //Ou seja, entrou no modo de edição ou nenhum modo...
            if ((Boolean) evt.getOldValue() & !(Boolean) evt.getNewValue()) {

                // This runs only on an inserting true-to-false change. The casts require both
                // values to be Boolean. A currentFieldsValues change with a null old value does
                // not reload at all.
                this.bytesImage = (byte[]) this.jDBQuery.getCurrentFieldValueAsObject(this.fieldName);
                this.repaint();

            } else //Se entrou no modo de inserção...
            {
                //Limpa a imagem
                this.bytesImage = null;
                // Every other inserting change, including entering insert mode, clears the picture
                // so a new record starts empty.
                this.repaint();
            }
        }
    }
}
