/*
 * Presenter for a ShelfView of downloadable materials. It loads the category list and
 * keyword-filtered material pages from the DataStore, switching threads with
 * RxTransformers.applySchedulers. Server errors are shown by message and network errors go through
 * handleError, each followed by clearing or refreshing the shelf. Downloads require hasUserToken
 * and are handed to DownloadSubscriber, which writes the file and updates the view. Every
 * subscription is registered with addDisposable, and searchRequest also tracks the newest material
 * request so that only one is live at a time.
 */
package app.presenter;

import com.elnelin.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import app.model.DataStore;

import app.net.model.CategoryListResponse;
import app.net.model.MaterialListResponse;

import app.contract.CarouselView;
import app.contract.ShelfView;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import app.base.BaseView;

public final class MaterialPresenter2<V extends ShelfView> extends AudioBasePresenter<V> implements CarouselView<V> {
    /**
     * The search request last started; a new search cancels it, so its reply can't join the new list.
     */
    private Disposable searchRequest;

    public MaterialPresenter2(DataStore dataManager) {
        super(dataManager);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    @Override
    public void showCarouselItem(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // showCarouselItem passes the path to the DataStore's deleteAlbum, and selectCarouselItem
        // below passes it to updateAudio.
        getDataManager().deleteAlbum(path);
    }

    @Override
    public void selectCarouselItem(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        getDataManager().updateAudio(path);
    }

    /**
     * 加载素材列表数据
     * @param keyword 关键字
     * @param start 起始
     * @param count 数量
     */
    @Override
    public void scrollCarousel(String keyword, int start, int count) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Flowable<MaterialListResponse> flowable = getDataManager().getMaterialByCategory(keyword, start, count).compose(RxTransformers.applySchedulers());
        // Disposing the previous search stops its callbacks, so if two keywords are typed quickly
        // only the second page reaches showShelfBadges.
        if (searchRequest != null) {
            searchRequest.dispose();
        }
        // The same Disposable is stored in searchRequest and also registered through addDisposable
        // with the presenter's other subscriptions.
        addDisposable(searchRequest = (Disposable) flowable.subscribeWith(new BaseObserver<MaterialListResponse>(getView()) {
            @Override
            public void onNext(MaterialListResponse materialResp) {
                Intrinsics.checkNotNullParameter(materialResp, "materialResp");
                // Code 0 means success. Any other code shows the server's message and refreshes
                // the shelf instead of replacing its badges.
                if (materialResp.getCode() == 0) {
                    ShelfView view = MaterialPresenter2.this.getView();
                    if (view != null) {
                        List<MaterialListResponse.MaterialList.Material> materials = materialResp.data.materialList;
                        // Throws if the response carries no material list.
                        Intrinsics.checkNotNullExpressionValue(materials, "materialResp.data.materialList");
                        view.showShelfBadges(materials);
                    }
                } else {
                    BaseView view = (BaseView) MaterialPresenter2.this.getView();
                    if (view != null) {
                        view.showErrorMessage(materialResp.getMsg());
                    }

                    ShelfView view2 = MaterialPresenter2.this.getView();
                    if (view2 != null) {
                        view2.refreshShelf();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the base error handling and handleError, the shelf is refreshed, the same
                // as for a non-zero code.
                MaterialPresenter2.this.handleError(e);
                ShelfView view = MaterialPresenter2.this.getView();
                if (view != null) {
                    view.refreshShelf();
                }
            }
        }));
    }

    /**
     * 获取素材分类列表数据
     */
    @Override
    public void resetCarousel() {
        Flowable<CategoryListResponse> flowable = getDataManager().getAudioList().compose(RxTransformers.applySchedulers());
        // Unlike scrollCarousel, earlier category requests are not cancelled, so overlapping calls
        // each deliver their result.
        addDisposable((Disposable) flowable.subscribeWith(new BaseObserver<CategoryListResponse>(getView()) {
            @Override
            public void onNext(CategoryListResponse materialCategoryResp) {
                Intrinsics.checkNotNullParameter(materialCategoryResp, "materialCategoryResp");
                if (materialCategoryResp.getCode() == 0) {
                    ShelfView view = MaterialPresenter2.this.getView();
                    if (view != null) {
                        List<CategoryListResponse.CategoryList.Category> categoryList = materialCategoryResp.data.categoryList;
                        Intrinsics.checkNotNullExpressionValue(categoryList, "materialCategoryResp.data.categoryList");
                        view.showShelfItems(categoryList);
                    }
                } else {
                    BaseView view = (BaseView) MaterialPresenter2.this.getView();
                    if (view != null) {
                        view.showErrorMessage(materialCategoryResp.getMsg());
                    }

                    ShelfView view2 = MaterialPresenter2.this.getView();
                    if (view2 != null) {
                        view2.clearShelf();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MaterialPresenter2.this.handleError(e);
                ShelfView view = MaterialPresenter2.this.getView();
                if (view != null) {
                    view.clearShelf();
                }
            }
        }));
    }

    /**
     * 下载素材文件，需要用户已登录
     * @param downLoadUrl 下载地址
     * @param fileName 保存的文件名
     */
    @Override
    public void setCarouselLabels(String downLoadUrl, final String fileName) {
        Intrinsics.checkNotNullParameter(downLoadUrl, "downLoadUrl");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Without a token the download is never requested, and only the login-required error
        // appears.
        if (!hasUserToken()) {
            ShelfView view = getView();
            if (view != null) {
                view.showErrorRes(R.string.login_required);
            }
            return;
        }
        ShelfView view = getView();
        if (view != null) {
            view.showProgressRes(R.string.downloading);
        }
        Flowable<ResponseBody> flowable = getDataManager().downloadFileByName(downLoadUrl).compose(RxTransformers.applySchedulers());
        // getView() is read once here for the subscriber's base class; the subscriber reads the
        // view again through this presenter when the file has been saved.
        addDisposable((Disposable) flowable.subscribeWith(new DownloadSubscriber(fileName, this, getView())));
    }
}
