/*
 * Keeps the puzzle series list fetched from the server, and the selected series, in one shared
 * instance. loadPuzzleList drops series with no levels and reports the total level count as
 * loading work. It then starts one image download per level, or counts an already cached image at
 * once, moves the app's default series to the front and picks the current series. Later calls move
 * the selection, sort and pick levels, and load, save or delete level images whose file paths are
 * stored in preferences under getLevelImageKey keys. splitBitmapIntoDebris cuts an image into
 * numbered grid pieces, and shuffleDebris mixes them and limits how many sit in place.
 */
package app.puzzle;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;

import lib.base.core.app.handler.PostingHandler;
import lib.quick.core.base.callback.ResponseCallback;
import lib.quick.core.base.util.AppContext;
import sdk.core.common.request.HttpRequest;
import app.sdk.base.util.common.HashUtil;
import base.library.core.util.bitmap.BitmapUtil;
import cn.lanlelin.quicklibrary.tools.util.LogFileWriter;
import lib.quick.core.util.common.ToastUtil;

import app.helper.AppDataCache;
import app.helper.EventPoster;
import app.helper.PrefHelper;
import app.puzzle2.PuzzleApi;

import com.ui.library.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import xyz.zendenor.happytribe.R;
import xyz.zendenor.happytribe.data.constant.LoadingAction;
import xyz.zendenor.happytribe.data.model.AppResponseDto;
import xyz.zendenor.happytribe.puzzle.model.PuzzleImageDebrisInfo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleInfoVo;
import xyz.zendenor.happytribe.puzzle.model.PuzzleLevelInfoVo;

/**
 * 拼图管理器
 */
public class PuzzleManager {

    /**
     * 闯关系统列表
     */
    private List<PuzzleInfoVo> puzzleList;

    /**
     * 当前系列
     */
    private PuzzleInfoVo currentPuzzle;

    /**
     * Private, so every caller goes through getInstance and shares one list and one current
     * series.
     */
    private PuzzleManager() {
    }

    private static PuzzleManager instance;

    /**
     * Creates the instance lazily, checking twice with a class lock so that concurrent first calls
     * build only one.
     */
    public static PuzzleManager getInstance() {
        if (instance == null) {
            synchronized (PuzzleManager.class) {
                if (instance == null) {
                    instance = new PuzzleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载拼图列表
     */
    public void loadPuzzleList() {
        PuzzleApi.getPuzzleInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                // The do/while(false) lets each null check break out to the single
                // ACTION_PUZZLE_INFO completion post below. A successful but empty response is
                // still counted as done, while an error response posts nothing.
                do {
                    if (result == null) {
                        break;
                    }
                    final AppResponseDto<List<PuzzleInfoVo>> dto = (AppResponseDto) result;

                    if (dto == null) {
                        break;
                    }

                    final List<PuzzleInfoVo> puzzles = dto.data;

                    if (puzzles == null) {
                        break;
                    }

                    // Series with an empty level list are removed in place, so every series
                    // counted and downloaded below has at least one level.
                    Iterator<PuzzleInfoVo> iterator = puzzles.iterator();

                    while (iterator.hasNext()) {
                        if (CollectionUtils.isEmpty(iterator.next().list)) {
                            iterator.remove();
                        }
                    }

                    puzzleList = puzzles;

                    // Example: two series with 3 and 5 levels give a total of 8. Each level later
                    // posts exactly one image completion, either from the cache check, a null
                    // level, a failed request or the save task, so progress can reach 8.
                    int total = 0;
                    for (PuzzleInfoVo puzzle : puzzles) {
                        if (!CollectionUtils.isEmpty(puzzle.list)) {
                            total += puzzle.list.size();
                        }
                    }

                    // The total is posted before any download starts, because a cached image posts
                    // its completion right away inside the loop below.
                    EventPoster.postLoadingTotalNumIncrease(LoadingAction.ACTION_PUZZLE_IMAGE, total);

                    // If several series share the app's default id, the last one matched is the
                    // one moved to the front.
                    PuzzleInfoVo needAddFirstId = null;

                    for (PuzzleInfoVo puzzle : puzzles) {

                        if (puzzle.id == AppDataCache.getInstance().getDefaultPuzzleIdFromApp()) {
                            needAddFirstId = puzzle;
                        }

                        if (CollectionUtils.isEmpty(puzzle.list)) {
                            continue;
                        }

                        for (final PuzzleLevelInfoVo piece : puzzle.list) {
                            downloadLevelImage(puzzle.id, piece);
                        }
                    }

                    // The reorder happens after the loop so it does not disturb the iteration.
                    // puzzles is the same list object stored in puzzleList, so the new order shows
                    // there too.
                    if (needAddFirstId != null) {
                        puzzles.remove(needAddFirstId);
                        puzzles.add(0, needAddFirstId);
                    }

                    // findCurrentPuzzle keeps an existing selection, so only a load with no
                    // current series chooses one here.
                    findCurrentPuzzle();
                } while (false);
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_INFO.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean result) {

            }
        });
    }

    /**
     * Shuffles the caller's list in place. A piece counts as correct when isCorrectPosition
     * matches its list index.
     */
    public void shuffleDebris(List<PuzzleImageDebrisInfo> debris) {
        //打乱顺序
        Collections.shuffle(debris);
        ensureFewCorrectPieces(debris);
    }

    /**
     * Pieces are numbered row by row from 1. Example: a 300x200 bitmap in a 3x2 grid gives 100x100
     * pieces, and row 2, column 3 is cut at (200,100) with number (2-1)*3+3 = 6 of 6. Leftover
     * pixels are dropped: a width of 301 still gives 100-pixel pieces. A null bitmap yields an
     * empty list.
     */
    public List<PuzzleImageDebrisInfo> splitBitmapIntoDebris(Bitmap bitmap, int xCount, int yCount) {
        List<PuzzleImageDebrisInfo> debris = new ArrayList<>();
        if (bitmap == null) {
            return debris;
        }
        int piecesNumber = xCount * yCount;

        int pieceWidth = bitmap.getWidth() / xCount;
        int pieceHeight = bitmap.getHeight() / yCount;
        //每行

        for (int i = 1; i <= yCount; i++) {
            //每列
            for (int j = 1; j <= xCount; j++) {
                int xOffset = (j - 1) * pieceWidth;

                int yOffset = (i - 1) * pieceHeight;

                // Cut a piece from the original bitmap
                Bitmap piece = Bitmap.createBitmap(bitmap, xOffset, yOffset, pieceWidth, pieceHeight);

                debris.add(new PuzzleImageDebrisInfo((i - 1) * xCount + j, piecesNumber, piece));
            }
        }
        return debris;
    }

    private void ensureFewCorrectPieces(List<PuzzleImageDebrisInfo> debris) {
        //正确的
        List<PuzzleImageDebrisInfo> correctPieces = new ArrayList<>();

        for (int i = 0; i < debris.size(); i++) {
            PuzzleImageDebrisInfo p = debris.get(i);
            if (p.isCorrectPosition(i)) {
                correctPieces.add(p);
            }
        }

        if (AppContext.isDebug()) {
            ToastUtil.show("\u521d\u59cb\u961f\u5217\u4e2d\uff0c\u788e\u7247\u6b63\u786e\u6570\u91cf\uff1a" + correctPieces.size());
        }

        // Two or fewer pieces already in place are accepted as they are.
        if (correctPieces.size() <= 2) {
            return;
        }

        else {

            if (AppContext.isDebug()) {
                ToastUtil.show("\u6b63\u786e\u6570\u91cf\u5927\u4e8e2\uff0c\u8c03\u6574\u4f4d\u7f6e");
            }

            //随便拿一些正确的放到错误的位置上
            Collections.shuffle(correctPieces);
            // Each pass over debris puts the next shuffled correct piece into every slot that
            // holds a piece in its own position, ending the pass once correctPieces is empty.
            // Passes repeat while more than two remain.
            while (correctPieces.size() > 2) {

                for (int i = 0; i < debris.size(); i++) {
                    PuzzleImageDebrisInfo p = debris.get(i);
                    if (p.isCorrectPosition(i)) {
                        debris.set(i, correctPieces.remove(0));
                        if (correctPieces.isEmpty()) {
                            break;
                        }
                    }
                }
            }

            // Recounts after the moves and starts over by recursion while more than two pieces
            // still sit in place.
            int count = 0;
            for (int i = 0; i < debris.size(); i++) {

                PuzzleImageDebrisInfo p = debris.get(i);
                if (p.isCorrectPosition(i)) {
                    count++;
                }
            }

            if (count > 2) {
                ensureFewCorrectPieces(debris);
            }
        }

    }

    /**
     * The key is built from getDefaultPuzzleId, so only the image stored under the selected series
     * id is found. The level leaves the current list only when its file existed.
     */
    public void deleteLevelImage(PuzzleLevelInfoVo puzzleInfoVo) {
        if (puzzleInfoVo == null) {
            return;
        }
        final String imageKey = getLevelImageKey(AppDataCache.getInstance().getDefaultPuzzleId(), puzzleInfoVo);

        String puzzleImagePath = PrefHelper.getPhoneScopedString(AppContext.getContext(), imageKey);

        File puzzleImage = new File(puzzleImagePath);

        if (puzzleImage.exists()) {
            puzzleImage.delete();
            if (currentPuzzle != null && !CollectionUtils.isEmpty(currentPuzzle.list)) {
                currentPuzzle.list.remove(puzzleInfoVo);
            }
        }

    }

    /**
     * Returns the cached selection if there is one. Otherwise it takes the first series with the
     * stored default id and a non-empty level list, falling back to the first series. With no list
     * loaded it returns null and leaves currentPuzzle unset.
     */
    private PuzzleInfoVo findCurrentPuzzle() {
        if (currentPuzzle != null) {
            return currentPuzzle;
        }
        if (CollectionUtils.isEmpty(puzzleList)) {
            return null;
        }
        int defaultPuzzleId = AppDataCache.getInstance().getDefaultPuzzleId();

        for (PuzzleInfoVo puzzleInfoVo : puzzleList) {

            if (puzzleInfoVo.id == defaultPuzzleId) {
                if (CollectionUtils.isEmpty(puzzleInfoVo.list)) {
                    continue;
                }
                currentPuzzle = puzzleInfoVo;
                break;
            }
        }

        if (currentPuzzle == null) {
            //如果没有找到选中的缓存的系列的数据，随便选择第一个
            currentPuzzle = CollectionUtils.get(puzzleList, 0);
        }
        return currentPuzzle;
    }

    /**
     * Boxed, so null can mean that no series is loaded yet.
     */
    public Integer getCurrentPuzzleId() {

        findCurrentPuzzle();

        if (currentPuzzle == null) {
            return null;
        }

        return currentPuzzle.id;
    }

    /**
     * 获取当前没有通过的等级
     */
    public PuzzleLevelInfoVo getFirstUnclearedLevel() {

        // A current series whose list was emptied stays selected, because findCurrentPuzzle
        // returns it early. The check below then returns null.
        if (currentPuzzle == null || CollectionUtils.isEmpty(currentPuzzle.list)) {
            findCurrentPuzzle();
        }

        if (currentPuzzle == null || CollectionUtils.isEmpty(currentPuzzle.list)) {
            return null;
        }
        //按关卡序号排序
        Collections.sort(currentPuzzle.list, new Comparator<PuzzleLevelInfoVo>() {
            @Override
            public int compare(PuzzleLevelInfoVo o1, PuzzleLevelInfoVo o2) {
                return Integer.compare(o1.getLevelNum(), o2.getLevelNum());
            }
        });

        // Defaults to the lowest-numbered level, so a fully cleared series returns its first level
        // rather than null.
        PuzzleLevelInfoVo tmp = currentPuzzle.list.get(0);

        for (PuzzleLevelInfoVo piece : currentPuzzle.list) {
            if (!piece.isCleared()) {
                tmp = piece;
                break;
            }
        }
        return tmp;
    }

    /**
     * Example: series 4, level 2 gives "C4L2_" followed by the hash of the image URL joined with
     * "2". A new image URL or level number gives a new key, so an older cached file is not reused.
     */
    public String getLevelImageKey(int puzzleId, PuzzleLevelInfoVo puzzleInfoVo) {
        final int levelNum = puzzleInfoVo.getLevelNum();
        return String.format("C%sL%s_%s", puzzleId, levelNum, HashUtil.hash(puzzleInfoVo.getImage() + levelNum));
    }

    /**
     * 读取拼图缓存的图片
     */
    public Bitmap loadLevelBitmap(int puzzleId, PuzzleLevelInfoVo puzzleInfoVo) {

        if (puzzleInfoVo == null) {
            return null;
        }

        // A level without an image URL returns null before touching preferences or storage.
        if (TextUtils.isEmpty(puzzleInfoVo.getImage())) {
            return null;
        }

        final String imageKey = getLevelImageKey(puzzleId, puzzleInfoVo);

        // Preferences map the key to a file path. The file must exist before it is decoded,
        // otherwise the result is null.
        String puzzleImagePath = PrefHelper.getPhoneScopedString(AppContext.getContext(), imageKey);

        Bitmap bitmap = null;

        if (LogFileWriter.exists(puzzleImagePath)) {

            bitmap = BitmapUtil.decodeFile(puzzleImagePath);
        }

        return bitmap;
    }

    public String getCurrentPuzzleName() {
        if (currentPuzzle != null) {
            return currentPuzzle.name;
        }
        return "";
    }

    /**
     * 缓存关卡的图像
     */
    private void downloadLevelImage(int parentId, PuzzleLevelInfoVo levelInfoVo) {

        // A null level still counts one image as done, so the posted total is not left short.
        if (levelInfoVo == null) {
            EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_IMAGE.getName());
            return;
        }
        final String imageKey = getLevelImageKey(parentId, levelInfoVo);

        String puzzleImagePath = PrefHelper.getPhoneScopedString(AppContext.getContext(), imageKey);

        // A cached file is reused only if it decodes. A missing or undecodable file is downloaded
        // again, and the decoded bitmap serves only as this check.
        if (LogFileWriter.exists(puzzleImagePath)) {

            if (BitmapUtil.decodeFile(puzzleImagePath) != null) {
                EventPoster.postLoadingSuccessOne(LoadingAction.ACTION_PUZZLE_IMAGE.getName());
                return;
            }
        }

        final String image = levelInfoVo.getImage();

        HttpRequest builder = HttpRequest.create();
        builder.setUrl(image);
        // ImageDownloadCallback hands the stream to ImageSaveTask under imageKey and posts one
        // completion on success or failure.
        builder.setCallback(new ImageDownloadCallback(this, imageKey, image));
        builder.setTag(AppContext.getContext().toString());
        // Runs in the background with no loading indicator, since progress is reported through the
        // loading events.
        builder.setShowLoading(false);
        builder.start();
    }

    /**
     * 选择上一个拼图系列
     *
     * @return 是否有上一个系列
     */
    public boolean selectPreviousPuzzle() {
        // Returns false without change when nothing is loaded. At the first series it shows a
        // toast. On a move it stores the new id with setDefaultPuzzleId, which findCurrentPuzzle
        // reads.
        if (puzzleList != null && currentPuzzle != null) {
            if (puzzleList.indexOf(currentPuzzle) <= 0) {
                ToastUtil.show("\u8fd9\u8fb9\u6ca1\u6709\u5176\u4ed6\u7cfb\u5217\u54e6\uff0c\u5411\u53f3\u8bd5\u8bd5\u5427");

            } else {
                currentPuzzle = puzzleList.get(puzzleList.indexOf(currentPuzzle) - 1);
                AppDataCache.getInstance().setDefaultPuzzleId(currentPuzzle.id);
                return true;
            }
        }
        return false;
    }

    /**
     * 选择下一个拼图系列
     *
     * @return 是否有下一个系列
     */
    public boolean selectNextPuzzle() {
        if (puzzleList != null && currentPuzzle != null) {

            // Example: with 3 series and the current one at index 2, 2+1 equals the size, so a
            // toast is shown and false is returned.
            if ((puzzleList.indexOf(currentPuzzle) + 1) == puzzleList.size()) {
                ToastUtil.show("\u8fd9\u8fb9\u6ca1\u6709\u5176\u4ed6\u7cfb\u5217\u54e6\uff0c\u5411\u5de6\u8bd5\u8bd5\u5427");
            } else {
                currentPuzzle = puzzleList.get(puzzleList.indexOf(currentPuzzle) + 1);
                AppDataCache.getInstance().setDefaultPuzzleId(currentPuzzle.id);
                return true;
            }
        }
        return false;
    }

    /**
     * 取消突破关卡 选择其他关卡
     */
    public void replaceClearedLevel(PuzzleLevelInfoVo puzzleLevelInfoVo, PuzzleLevelInfoVo temp) {
        // The replacement level is appended before the cleared one is removed. The cleared level
        // is marked even when no series is selected.
        if (currentPuzzle != null) {
            if (currentPuzzle.list == null) {
                currentPuzzle.list = new ArrayList<>();
            }
            if (temp != null) {
                currentPuzzle.list.add(temp);
            }
            currentPuzzle.list.remove(puzzleLevelInfoVo);
        }
        if (puzzleLevelInfoVo != null){
            puzzleLevelInfoVo.setCleared(true);
        }

        // A null temp just posts one image completion. Otherwise the replacement image is cached
        // under the selected series id.
        downloadLevelImage(AppDataCache.getInstance().getDefaultPuzzleId(), temp);
    }

    public boolean saveLevelToAlbum(int parentId, PuzzleLevelInfoVo puzzleLevelInfoVo) {
        // Returns null when the level or its image URL is missing or no cached file exists.
        Bitmap bitmap = getInstance().loadLevelBitmap(parentId, puzzleLevelInfoVo);

       // Saves through a handler bound to the looper of AppContext's handler.
       boolean saveSuccessful = BitmapUtil.saveBitmapToAlbum(AppContext.getContext(), bitmap, new PostingHandler(AppContext.getHandler().getLooper()));

        // Only after a successful save is a toast shown and the cached file deleted, which also
        // drops the level from the current series.
        if (saveSuccessful) {
            ToastUtil.show(AppContext.getString(R.string.puzzle_save_success));
            deleteLevelImage(puzzleLevelInfoVo);
        }
        return saveSuccessful;
    }
}
