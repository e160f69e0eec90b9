/*
 * Loads every game texture and one font into static fields, picking Vietnamese or English image
 * files from a stored language preference and falling back to the Vietnamese set when that
 * preference fails its checksum. Each group of images is packed into its own atlas at fixed pixel
 * offsets, and each atlas is then handed to the engine's texture manager. The choose methods map
 * small integer codes for board style, avatar and game result to the loaded regions. loadResource
 * must run before any choose method or field is read, since every static field stays null until
 * then.
 */
package info.lantatix.cotuong.Resource;

import android.content.Context;
import android.graphics.Color;

import info.lantatix.cotuong.ActivitySelectLanguage;
import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class DataBoard {
    /**
     * Background image, filled by both loaders from the same file and alone on its own atlas.
     */
    public static TextureRegion mBackGroudTextureRegion;
    /**
     * Default board image, returned by chooseBoard for any style other than 1, 2 or 3.
     */
    public static TextureRegion mBoardTextureRegion;
    //textureRegion board
    public static TextureRegion mBoard1TextureRegion, mBoard2TextureRegion, mBoard3TextureRegion;

    /**
     * Default border, returned by chooseBorder for any style other than 1, 2 or 3; it shares an
     * atlas with mTracepieceTexture.
     */
    public static TextureRegion mVienTextureRegion;
    //textureRegion vien 3 khung
    public static TextureRegion mVien1TextureRegion, mVien2TextureRegion, mVien3TextureRegion;

    /**
     * Placed at y offset 600 on the same atlas as mVienTextureRegion, below the default border.
     */
    public static TextureRegion mTracepieceTexture;
    /**
     * Lives on the notify atlas at its origin; the English loader uses a separate image file for
     * it.
     */
    public static TextureRegion mChieuTextureRegion;
    /**
     * Loaded from the same file in both languages, at x offset 255 of the notify atlas.
     */
    public static TextureRegion mBangTextureRegion;
    /**
     * Four avatars selected by chooseAvatar; three sit on the top row of the notify atlas and one
     * starts the second row.
     */
    public static TextureRegion mAvatarRuaTextureRegion, mAvatarHoTextureRegion, mAvatarRongTextureRegion,
            mAvatarPhuongTextureRegion;
    /**
     * Result-popup buttons; each has a separate English image file.
     */
    public static TextureRegion mBtnMenu, mBtnReplay, mBtnChoiTiep;

    /**
     * Result panel background, the same file in both languages, at the origin of the popup atlas.
     */
    public static TextureRegion mBangKetQua;
    /**
     * Returned by chooseMode for every key except 0 and 2.
     */
    public static TextureRegion mHoa;
    /**
     * Returned by chooseMode for key 0.
     */
    public static TextureRegion mThua;
    /**
     * Same image file in both languages, placed at (0, 455) of the popup atlas.
     */
    public static TextureRegion mLine;
    /**
     * Returned by chooseMode for key 2.
     */
    public static TextureRegion mThang;

    //Undo
    public static TextureRegion mUndoTextureRegion;
    /**
     * Placed at x 300 beside the normal undo image at x 200 on the same row of the notify atlas.
     */
    public static TextureRegion mUndoPressTextureRegion;

    //texture info
    public static TextureRegion mInfoTextureRegion;

    //texture music & Sound
    public static TiledTextureRegion mMusicTextureRegion;
    /**
     * Tiled as 2 columns by 1 row, giving two frames from one image file.
     */
    public static TiledTextureRegion mSoundTextureRegion;
    public static TextureRegion mSoundOnTextureRegion, mSoundOffTextureRegion;

    //Know when mate
    public static TextureRegion mChieuHetTextureRegion;

    //button setting
    public static TextureRegion mSettingTextureRegion;


    //Animation when think
    public static TiledTextureRegion mThinkTextureRegion;

    //font
    public static Font mTimesNewFont;


    //bitmap texture;
    private static BitmapTextureAtlas mBitmapTextureAtlas, mBitmapNotifyTextureAtlas, mBitmapBGTextureAtlas,
            mBitmapPopupTextureAtlas, mBitmapFontAtlas, mVienTextureAtlas;
    //board
    private static BitmapTextureAtlas mBitmapBoard1TextureAtlas, mBitmapBoard2TextureAtlas,
            mBitmapBoard3TextureAtlas;

    /**
     * Pixel size passed to FontFactory when the font is built from its asset.
     */
    private final static int FONT_SIZE = 60;

    /**
     * Recreated on every loadResource call; used only to read the language choice.
     */
    private static MyPreferenceManager preferenceManager;

    /**
     * Entry point that fills all static regions; call it once the engine exists, because each
     * loader registers atlases with its texture and font managers.
     */
    public static void loadResource(Context context, Engine mEngine) {
        // Opens the "cotuong" preference store; the language key read below must match the key
        // used wherever the choice is saved.
        preferenceManager = new MyPreferenceManager(context, "cotuong", "language", Context.MODE_WORLD_READABLE);
        try {
            // Defaults to VIETNAM when no value is stored, so a first run loads the Vietnamese
            // images.
            int language = preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM);
            // Any stored value other than VIETNAM selects the English set, so an unknown code also
            // leads to English.
            if (language == ActivitySelectLanguage.VIETNAM) {
                inItVietNamResource(context, mEngine);
            } else {
                inItEnglishResource(context, mEngine);
            }
        } catch (InvalidChecksumException e) {
            // A preference value that fails its checksum is ignored and the Vietnamese set is
            // loaded instead, so the fields are still filled.
            inItVietNamResource(context, mEngine);
        }
    }

    /**
     * Loads the popup, board, border, background and notify atlases and then the font, in that
     * order; inItEnglishResource uses the same atlases and offsets and differs only in some file
     * names.
     */
    private static void inItVietNamResource(Context context, Engine mEngine) {
        //region popup ket qua
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Every image atlas here is 1024 by 1024; region offsets are set by hand, so a larger
        // replacement image can force its neighbours to move.
        mBitmapPopupTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The popup images are laid out on two rows: y 0 holds the panel and two result images at
        // x 0, 450 and 705; y 450 holds the third result image and two buttons.
        mBangKetQua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bang_ket_qua.png", 0, 0);
        mHoa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_hoa.png", 450, 0);
        mThua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_thua.png", 705, 0);
        mThang = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_thang.png", 0, 450);
        mBtnMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_ketqua_menu.png", 350, 450);
        mBtnReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_ketqua_choilai.png", 600, 450);
        mLine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "line.png", 0, 455);
        mBtnChoiTiep = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_choitiep.png", 0, 700);
        // Registers the filled popup atlas with the engine; the regions above refer to this atlas
        // and draw from it once it is loaded.
        mEngine.getTextureManager().loadTexture(mBitmapPopupTextureAtlas);
        //endregion

        //region board

        //board 1
        mBitmapBoard1TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Each numbered board gets its own atlas, with the board image at the origin and its
        // matching frame at x 450.
        mBoard1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard1TextureAtlas,
                context, "ban1.jpg", 0, 0);

        // Frame for board style 1, returned by chooseBorder(1).
        mVien1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard1TextureAtlas,
                context, "ban1_khung.png", 450, 0);

        // Board 1 and its frame are registered together, since they share one atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard1TextureAtlas);

        //board 2
        mBitmapBoard2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same layout as board 1: board image at the origin, frame at x 450.
        mBoard2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard2TextureAtlas,
                context, "ban2.jpg", 0, 0);

        // Frame for board style 2, returned by chooseBorder(2).
        mVien2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard2TextureAtlas,
                context, "ban2_khung.png", 450, 0);
        // Registers the board 2 atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard2TextureAtlas);

        //board3
        mBitmapBoard3TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same layout as boards 1 and 2, for style 3.
        mBoard3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard3TextureAtlas,
                context, "ban3.jpg", 0, 0);

        // Frame for board style 3, returned by chooseBorder(3).
        mVien3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBoard3TextureAtlas,
                context, "ban3_khung.png", 450, 0);
        // Registers the board 3 atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard3TextureAtlas);


        // The default board sits alone on its own atlas.
        mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Returned by chooseBoard for any style outside 1 to 3, for example 0 or 4.
        mBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapTextureAtlas, context,
                "banchoi_macdinh.jpg", 0, 0);
        // Registers the default board atlas.
        mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
        //endregion

        //region ve vien chieu cua quan co khi la
        mVienTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Default border at the origin; the trace image goes 600 pixels below it on the same
        // atlas.
        mVienTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mVienTextureAtlas, context,
                "vienbanco_df.png", 0, 0);


        // Placed at y 600 so it stays below the border image above it.
        mTracepieceTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mVienTextureAtlas, context,
                "tracePiece.png", 0, 600);

        // Registers the atlas holding the default border and the trace image.
        mEngine.getTextureManager().loadTexture(mVienTextureAtlas);
        //endregion

        //region Load Background
        mBitmapBGTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Background fills its own atlas from the origin.
        mBackGroudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapBGTextureAtlas,
                context,
                "background.jpg", 0, 0);
        // Registers the background atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBGTextureAtlas);
        //endregion

        //region Load all notify
        mBitmapNotifyTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        //chieu tuong
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // The notify atlas gathers the small icons and indicators on three rows at y 0, 400 and
        // 700.
        mChieuTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mBitmapNotifyTextureAtlas,
                        context,
                        "chieu.png", 0, 0);

        //bang do
        mBangTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "bang_go.png", 255, 0);

        // Top row of the notify atlas: avatars at x 460, 640 and 820, after the images at x 0 and
        // 255.
        mAvatarPhuongTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "icon_phuong.png", 460, 0);

        // Returned by chooseAvatar(2).
        mAvatarRongTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "icon_rong.png", 640, 0);

        // Returned by chooseAvatar for any id other than 0, 1 or 2.
        mAvatarRuaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "icon_rua.png", 820, 0);

        // Starts the second row at y 400, returned by chooseAvatar(1).
        mAvatarHoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "icon_ho.png", 0, 400);

        //undo
        mUndoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "undo.png", 200, 400);
        // Pressed state shown in place of mUndoTextureRegion.
        mUndoPressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "undo_press.png", 300, 400);

        //sound
        mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                mBitmapNotifyTextureAtlas, context,
                "sound.png", 400, 400, 2, 1);


        //chieu het
        mChieuHetTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(mBitmapNotifyTextureAtlas,
                        context,
                        "chieu_het.png", 600, 400);

        //thinking
        mThinkTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "thinking.png", 0, 700, 2, 2);

        //setting
        mSettingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "nut_caidat.png", 200, 700);

        //music
        mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                mBitmapNotifyTextureAtlas,
                context, "music.png", 400, 700, 2, 1);

        //info
        mInfoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "info.png", 600, 700);
        // Registers the notify atlas only after all its regions, tiled ones included, have been
        // placed on it.
        mEngine.getTextureManager().loadTexture(mBitmapNotifyTextureAtlas);
        //endregion

        mBitmapFontAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Font files come from a different asset folder than the images, so the font factory gets
        // its own base path.
        FontFactory.setAssetBasePath("font/");
        // Builds a 60-pixel antialiased white font whose glyphs go into the smaller 512 by 512
        // atlas.
        mTimesNewFont = FontFactory.createFromAsset(mBitmapFontAtlas, context, "Timesbi.ttf",
                FONT_SIZE, true, Color.WHITE);

        // The font atlas is registered with the texture manager before the font itself is
        // registered with the font manager.
        mEngine.getTextureManager().loadTextures(mBitmapFontAtlas);
        // Registers the font with the engine's font manager, which works with the atlas registered
        // just above.
        mEngine.getFontManager().loadFonts(mTimesNewFont);
    }

    /**
     * Builds the same atlases at the same offsets as inItVietNamResource; only the result images,
     * popup buttons and two notify images come from English files, so those files must fit the
     * same slots.
     */
    private static void inItEnglishResource(Context context, Engine mEngine) {
        //region popup ket qua
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Popup atlas at the same size and offsets as in the Vietnamese loader.
        mBitmapPopupTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBangKetQua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bang_ket_qua.png", 0, 0);
        // English draw image in the Vietnamese slot at x 450.
        mHoa = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_hoa_eng.png", 450, 0);
        // English loss image at x 705.
        mThua = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_thua_eng.png", 705, 0);
        // English win image at (0, 450).
        mThang = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "bangketqua_thang_eng.png", 0, 450);
        // Buttons keep the Vietnamese slots at x 350 and 600 on the y 450 row.
        mBtnMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_ketqua_menu_eng.png", 350, 450);
        mBtnReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_ketqua_choilai_eng.png", 600, 450);
        // The line image is shared by both languages.
        mLine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "line.png", 0, 455);
        // English continue button at (0, 700).
        mBtnChoiTiep = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapPopupTextureAtlas, context,
                "nut_choitiep_eng.png", 0, 700);
        // Registers the English popup atlas.
        mEngine.getTextureManager().loadTexture(mBitmapPopupTextureAtlas);
        //endregion

        //region board
        //board 1
        mBitmapBoard1TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Boards use the same files as the Vietnamese loader, since they contain no
        // language-specific images.
        mBoard1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard1TextureAtlas,
                context, "ban1.jpg", 0, 0);
        mVien1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard1TextureAtlas,
                context, "ban1_khung.png", 450, 0);
        // Registers the board 1 atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard1TextureAtlas);

        //board 2
        mBitmapBoard2TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBoard2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard2TextureAtlas,
                context,
                "ban2.jpg", 0, 0);
        mVien2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard2TextureAtlas,
                context, "ban2_khung.png", 450, 0);
        // Registers the board 2 atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard2TextureAtlas);

        //board3
        mBitmapBoard3TextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBoard3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard3TextureAtlas,
                context, "ban3.jpg", 0, 0);

        mVien3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBoard3TextureAtlas,
                context, "ban3_khung.png", 450, 0);
        // Registers the board 3 atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBoard3TextureAtlas);

        // The default board alone on its atlas, as in the Vietnamese loader.
        mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, context,
                "banchoi_macdinh.jpg", 0, 0);
        // Registers the default board atlas.
        mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
        //endregion

        //region ve vien chieu cua quan co khi la
        mVienTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Default border and trace image share one atlas with the trace image at y 600.
        mVienTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mVienTextureAtlas, context,
                "vienbanco_df.png", 0, 0);
        mTracepieceTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mVienTextureAtlas, context,
                "tracePiece.png", 0, 600);
        // Registers the border atlas.
        mEngine.getTextureManager().loadTexture(mVienTextureAtlas);
        //endregion

        //region Load Background
        mBitmapBGTextureAtlas = new BitmapTextureAtlas(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Same background file for both languages.
        mBackGroudTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapBGTextureAtlas,
                context,
                "background.jpg", 0, 0);
        // Registers the background atlas.
        mEngine.getTextureManager().loadTexture(mBitmapBGTextureAtlas);
        //endregion

        //region Load all notify
        mBitmapNotifyTextureAtlas = new BitmapTextureAtlas(1024, 1024,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        //chieu tuong
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // English image placed in the same origin slot as the Vietnamese one.
        mChieuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapNotifyTextureAtlas,
                context,
                "chieu_eng.png", 0, 0);

        //bang do
        mBangTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "bang_go.png", 255, 0);

        // The avatar and icon placement repeats the Vietnamese loader exactly.
        mAvatarPhuongTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                mBitmapNotifyTextureAtlas, context,
                "icon_phuong.png", 460, 0);

        mAvatarRongTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "icon_rong.png", 640, 0);

        mAvatarRuaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "icon_rua.png", 820, 0);

        // Starts the second row at y 400.
        mAvatarHoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "icon_ho.png", 0, 400);

        //undo
        mUndoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "undo.png", 200, 400);
        // Pressed undo image at x 300 beside the normal one at x 200.
        mUndoPressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "undo_press.png", 300, 400);
        //sound
        mSoundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                mBitmapNotifyTextureAtlas,
                context, "sound.png", 400, 400, 2, 1);

        //chieu het
        mChieuHetTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context, "chieu_het_eng.png", 600, 400);

        //thinking
        mThinkTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                mBitmapNotifyTextureAtlas,
                context, "thinking.png", 0, 700, 2, 2);

        //setting
        mSettingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "nut_caidat.png", 200, 700);

        //music
        mMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                mBitmapNotifyTextureAtlas,
                context, "music.png", 400, 700, 2, 1);

        //info
        mInfoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapNotifyTextureAtlas,
                context,
                "info.png", 600, 700);
        // Registers the English notify atlas after all its regions are placed.
        mEngine.getTextureManager().loadTexture(mBitmapNotifyTextureAtlas);
        //endregion

        //region font
        mBitmapFontAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Points the font factory at the font folder before creating the font.
        FontFactory.setAssetBasePath("font/");
        // Same 60-pixel antialiased white font as in the Vietnamese loader.
        mTimesNewFont = FontFactory.createFromAsset(mBitmapFontAtlas, context, "Timesbi.ttf",
                FONT_SIZE, true, Color.WHITE);

        // Registers the font atlas before the font.
        mEngine.getTextureManager().loadTextures(mBitmapFontAtlas);
        // Registers the font with the font manager.
        mEngine.getFontManager().loadFonts(mTimesNewFont);
        //endregion
    }

    /**
     * Maps a board style to its image: style 2 gives the board 2 image, while 0, 4 or a negative
     * style gives the default board.
     */
    public static TextureRegion chooseBoard(int style) {
        switch (style) {
            case 1:
                return mBoard1TextureRegion;
            case 2:
                return mBoard2TextureRegion;
            case 3:
                return mBoard3TextureRegion;
            default:
                return mBoardTextureRegion;
        }
    }

    /**
     * Parallels chooseBoard so a style gets the frame drawn for its board: style 3 gives the board
     * 3 frame, and any other value outside 1 to 3 gives the default border.
     */
    public static TextureRegion chooseBorder(int style) {
        switch (style) {
            case 1:
                return mVien1TextureRegion;
            case 2:
                return mVien2TextureRegion;
            case 3:
                return mVien3TextureRegion;
            default:
                return mVienTextureRegion;
        }
    }

    /**
     * Maps an avatar id to its image: 0, 1 and 2 each select one image, and every other id,
     * negatives included, falls through to the fourth.
     */
    public static TextureRegion chooseAvatar(int id) {
        switch (id) {
            case 0:
                return mAvatarPhuongTextureRegion;
            case 1:
                return mAvatarHoTextureRegion;
            case 2:
                return mAvatarRongTextureRegion;
            default:
                return mAvatarRuaTextureRegion;
        }
    }

    /**
     * Maps a result key to its popup image: key 0 gives the loss image, key 2 the win image, and
     * any other key, for example 1, the draw image.
     */
    public static TextureRegion chooseMode(int key) {
        switch (key) {
            case 0:
                return mThua;
            case 2:
                return mThang;
            default:
                return mHoa;
        }
    }
}
