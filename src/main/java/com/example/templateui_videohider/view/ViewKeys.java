/*
 * Collects string constants shared across the app's screens, so that the code writing a key and
 * the code reading it use one spelling. In the adapters shown, nameAlbum is the Bundle key that
 * carries an album's name into the delete and rename dialogs. dialogTag is the fragment tag each
 * of those dialogs is shown under. Some constants are values rather than keys, such as the two
 * sort directions and the file extensions.
 */
package com.example.templateui_videohider.view;

public class ViewKeys {

    public static final String keyword="KEYWORD";
    /**
     * The value ends in a space, and that space is part of the key; the same holds for pathVideo,
     * nameVideo and the image and capacity keys below, so a literal typed without the space would
     * not match.
     */
    public static final String nameVideoOrImage="NAMEVIDEOORIMAGE ";
    public static final String pathVideo="PATHVIDEO ";
    public static final String nameVideo ="NAMEVIDEO ";

    public static final String pinSharedPreferences="PINSHAREDPREFERENCES";
    public static final String pinCode="PINCODE";
    public static final String email="EMAIL";
    public static final String checkCodePinAndEmail="CHECKCODEPINANDEMAIL";
    public static final String protection="PROTECTION";
    public static final String checkProtection="CHECKPROTECTION";

    public static final String nameAlbum="NAMEALBUM";
    public static final String listFormOrGrid="LISTFORMORGRID";
    public static final String checkListFormOrGrid="CHECKLISTFORMORGRID";

    /**
     * Zero held as the text "0", not as a number.
     */
    public static final String zeroValue = "0";
    public static final String sort="SORT";
    public static final String checkTopSort="CHECKTOPSORT";
    public static final String checkBottomSort="CHECKBOTTOMSORT";
    public static final String name ="NAME";
    public static final String date ="DATE";
    public static final String size ="SIZE";
    /**
     * Sort direction values rather than keys; they are mixed case, so "AtoZ" and "atoz" are
     * different strings.
     */
    public static final String sortAtoZ="AtoZ";
    public static final String sortZtoA="ZtoA";

    public static final String dialogTag="Dialog";
    public static final String nameTitleImageOrVideo="NAMETITLEIMAGEORVIDEO";
    public static final String pathFolder="PATHFOLDER";
    public static final String videoOrImage ="VIDEOORIMAGE";

    public static final String fileNameInfo="FILENAMEINFOR";
    public static final String sizeInfo="SIZEINFOR";
    public static final String dateInfo="DATEINFOR";

    public static final String formatInfo="FORMATINFOR";
    public static final String resolutionInfo="RESOLUTIONINFOR";
    public static final String timeVideoInfo="TIMEVIDEOINFOR";
    public static final String noNameAlbum="NONAMEALBUMmnbhjk";
    public static final String checkMoveToOtherFolderDialog="CHECKMOVETOOTHERFOLDERDIALOG";
    public static final String checkAddFolder="CHECKADDFOLDER";
    public static final String justAddFolder="JUSTADDFOLDER";
    public static final String addFolderAfterSelectImageOrVideo="ADDFOLDERAFTERSELECTIMAGEORVIDEO";
    public static final String addFolderAfterMove="ADDFOLDERAFTERMOVE";
    public static final String listFormOpenAlbum="LISTFORMOPENALBUM";
    public static final String gridOpenAlbum="GRIDOPENALBUM";
    public static final String checkListFormOrGridOpenAlbum="CHECKLISTFORMORGRIDOPENALBUM";
    public static final String checkTopSortOpenMenu="CHECKTOPSORTOPENMENU";
    public static final String checkBottomSortOpenMenu="CHECKBOTTOMSORTOPENMENU";
    public static final String albumNameInfo = "ALBUMNAMEINFOR";
    public static final String includeInfo = "INCLUDEINFOR";
    public static final String totalCapacityInfo = "TOTALCAPACITYINFOR ";
    public static final String sizeImage = "SIZEIMAGE ";
    public static final String pathImage = "PATHIMAGE ";
    public static final String nameImage = "NAMEIMAGE ";
    public static final String exportImage = "EXPORTIMAGE ";
    public static final String dateImage = "DATEIMAGE ";

    /**
     * Extensions are lowercase and carry no leading dot, for example "jpg" rather than ".jpg" or
     * "JPG".
     */
    public static final String jpgExtension ="jpg";
    public static final String pngExtension ="png";
    public static final String mp4Extension ="mp4";
    public static final String gifExtension ="gif";

}
